#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks each AAR's classes onto the class path (test AARs onto
# the test class path), then makes resources.ap_ and every R class in one aapt run, R2 from the home R,
# and the test_config.properties Robolectric reads.  Argument: framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=$1
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar

res_args=()
packages=com.ixvera.novo.home:com.ixvera.novo.base:com.ixvera.base
for scope in main test; do
  dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    # The test scope lists the main AARs too: those come from aars/main (arouter-api jetified).
    [ $scope = test ] && [ -e "$t/aars/main/$(basename "$aar")" ] && continue
    dir=$t/aar/$scope/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
      for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'; done
      # aapt v1 does not know the aapt2-only <id name="x"/> tag.
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$pkg
      fi
    fi
  done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$packages" \
  -J $t/generated-sources/r -F $t/resources.ap_
sed 's/^public final class R {/public final class R2 {/' $t/generated-sources/r/com/ixvera/novo/home/R.java \
  > $t/generated-sources/r/com/ixvera/novo/home/R2.java

base=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.ixvera.novo
PROPS
