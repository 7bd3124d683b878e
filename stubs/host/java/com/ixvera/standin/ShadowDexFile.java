/*
 * Host-side stand-in for the part of Android's runtime that Robolectric lacks: dalvik.system.DexFile.
 * ARouter finds its generated route classes by opening the APK's dex files and listing their class
 * names. On the host there is no dex file, so this Robolectric shadow (registered for every run with
 * shadows= in robolectric.properties) opens nothing and lists the class names found on the test
 * class path (surefire.test.class.path, else java.class.path) instead.
 */
package com.ixvera.standin;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Implements(DexFile.class)
public class ShadowDexFile {

    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        return ReflectionHelpers.callConstructor(DexFile.class, ClassParameter.from(String.class, sourcePathName));
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classNames() {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            for (String entry : classPath.split(File.pathSeparator)) {
                File file = new File(entry);
                if (file.isDirectory()) {
                    addDirectory(file.toPath(), names);
                } else if (file.isFile()) {
                    addJar(file, names);
                }
            }
            classNames = names;
        }
        return classNames;
    }

    private static void addDirectory(Path root, List<String> names) {
        try (Stream<Path> files = Files.walk(root)) {
            files.map(path -> root.relativize(path).toString())
                    .filter(name -> name.endsWith(".class"))
                    .forEach(name -> names.add(toClassName(name.replace(File.separatorChar, '/'))));
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + root, e);
        }
    }

    private static void addJar(File jar, List<String> names) {
        try (ZipFile zip = new ZipFile(jar)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement().getName();
                if (name.endsWith(".class")) {
                    names.add(toClassName(name));
                }
            }
        } catch (IOException e) {
            // Not a jar (a class path may name other files); it holds no classes.
        }
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
