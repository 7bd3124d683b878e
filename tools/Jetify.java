import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewrites support-library references to AndroidX in every jar and aar of a folder (args: in, out),
 * as Android's build does with jetifier on. Run by the pom on ARouter's API and compiler.
 */
public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        for (File f : in.listFiles()) {
            files.add(new FileMapping(f, new File(out, f.getName())));
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        processor.transform(files, false);
    }
}
