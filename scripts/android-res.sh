#!/usr/bin/env bash
# Android build step for Maven: puts the AARs' classes on the class path, makes R and the
# resource apk with Debian's aapt, and points Robolectric at them (test_config.properties).
set -euo pipefail
build=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
exploded=$build/aar-exploded
rm -rf "$exploded" "$build/generated-sources/r"
mkdir -p "$exploded" "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"

res_dirs=() packages=()
for aar in "$build"/aar/main/*.aar "$build"/aar/test/*.aar; do
    dir=$exploded/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    # Test-only AARs (androidx.test) go on the test class path; the app's go with its classes.
    case $aar in */aar/test/*) classes=$build/test-classes ;; *) classes=$build/classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    [ "$classes" = "$build/classes" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$top/src/main/res" "${res_dirs[@]}" --extra-packages "$extra" \
    -m -J "$build/generated-sources/r" -F "$build/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.control.matrix
PROPS
