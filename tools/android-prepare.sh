#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their classes
# into target/classes, links src/main/res with the AARs' res into R with Debian's aapt, and writes
# Robolectric's test_config.properties. AndroidX (AndPermission's base) gives classes only.
set -euo pipefail
pkg="$1"
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/aar $t/generated-sources/r $t/test-classes/com/android/tools
res_args=() extra=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d $t/classes || [ $? = 11 ]
    done
    touch "$dir/.done"
  fi
  if [ "$name" = androidx.fragment.fragment ] && [ ! -d $t/androidx-fragment/androidx ]; then
    unzip -qo "$dir/classes.jar" 'androidx/*' -d $t/androidx-fragment
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && extra+=("$p")
  case "$name" in androidx.*) continue;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done
# Kotlin's android-extensions prefers AndroidX fragments when it can see them; the app's fragments are
# support-library ones, so androidx.fragment joins target/classes only after the Kotlin compile.
rm -rf $t/classes/androidx/fragment
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$pkg
P
