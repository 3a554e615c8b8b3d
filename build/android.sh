#!/usr/bin/env bash
# Android part of the Maven build (called by maven-antrun in generate-sources):
# puts each unpacked AAR's classes on the class path, runs Debian's aapt to make R for the app
# and for every library package plus the resource package, and tells Robolectric where it is.
set -euo pipefail
target=$1
aars="$target/aars"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for file in "$aars"/*.aar; do
  name=$(basename "$file" .aar)
  aar="$target/aar/$name/"
  if [[ ! -d $aar ]]; then mkdir -p "$aar" && (cd "$aar" && jar xf "$(realpath "$file")"); fi
  # androidx.test (monitor, espresso-idling-resource) comes with Robolectric: test class path only.
  out="$target/classes"
  [[ $name == androidx.test* ]] && out="$target/test-classes"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [[ -f $jar ]] && (cd "$out" && jar xf "$(realpath "$jar")")
  done
  rm -rf "$out/META-INF"
  if [[ -d ${aar}res && -s ${aar}R.txt ]]; then
    res_args+=(-S "${aar}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/app.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath src/main/assets)
PROPS
