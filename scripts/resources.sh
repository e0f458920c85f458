#!/usr/bin/env bash
# Resources for the Maven build (run in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes.jar (and libs/*.jar) into
# target/classes, compiles src/main/res, stubs/res and every AAR's res/ with Debian's aapt into
# R.java (for the app, org.mj.zippo and each library package) and a resource APK, and writes
# com/android/tools/test_config.properties so that Robolectric finds the manifest and resources.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=$BASE/target
rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/test-aar-classes"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes/com/android/tools" "$T/test-aar-classes"

# AARs that only the tests use (Robolectric's): their classes go on the test class path alone
for aar in "$T"/aar-test/*.aar; do
    [ -e "$aar" ] || continue
    [ -e "$T/aar/$(basename "$aar")" ] && continue
    unzip -q -o -p "$aar" classes.jar > "$T/classes.tmp.jar"
    unzip -q -o "$T/classes.tmp.jar" -d "$T/test-aar-classes" -x 'META-INF/*'
    rm -f "$T/classes.tmp.jar"
done

res_args=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && res_args+=(-S "$BASE/stubs/res")
# org.mj.zippo (the app's common library) and the stand-ins that read their own R
packages=org.mj.zippo:com.allen.library:com.wuhenzhizao.titlebar
for aar in "$T"/aar/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'
    done
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$T/generated-sources/r" --extra-packages "$packages" \
    -F "$T/resources.ap_"

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.velriria.money
PROPS
