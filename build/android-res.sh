#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs Debian's aapt. Classes: the compile-scope AARs' go to target/classes (kotlinc
# reads them there as a library because it writes its own output to target/kotlin-classes, see pom.xml), the others'
# to target/test-classes. Res: the app's and the AARs' go into one resource table, with an R class for the app, its
# library packages and each AAR package, then the kotlinx.android.synthetic accessors are generated from res/layout.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); t=${1:-$base/target}
rm -rf "$t/aar" "$t/generated-sources/r" "$t/generated-sources/synthetic"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=(com.cj.frame.mylibrary com.dorvelix.shixinyun.im com.dorvelix.quickpasslibrary io.rong.imkit io.rong.callkit)
for scope in main test; do
  for f in "$t/aar-$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$t/aar/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && unzip -q -o "$f")
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && unzip -q -o "$j"); done
    if [ -d "$d/res" ]; then
      { grep -rl '<id name' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      res+=(-S "$d/res"); pkgs+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/resources.ap_" --extra-packages "$extra"
python3 "$base/build/synthetic.py" "$base/src/main/res" "$t/generated-sources/synthetic" com.dorvelix.zhiyuan
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dorvelix.zhiyuan
P
