#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AAR dependencies, puts their
# classes on the class paths, runs Debian's aapt to make R and the resource APK that Robolectric loads.
# Usage: bash build/android-res.sh <build dir>
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-target}
PKG=com.welleno.haohuoyanxuan
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$OUT/generated-sources/r
rm -rf "$OUT/aar" "$GEN"
mkdir -p "$OUT/aar" "$GEN" "$OUT/classes" "$OUT/test-classes"

list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
main=$(list "$OUT/aar-main.txt")
all=$(list "$OUT/aar-all.txt")

res_dirs=()
pkgs=()
n=0
while IFS= read -r aar; do
  n=$((n + 1))
  name=$(basename "$aar" .aar)
  dir=$(printf '%s/aar/%02d-%s' "$OUT" "$n" "$name")
  unzip -qo "$aar" -d "$dir"
  if grep -qxF "$aar" <<< "$main"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest"
    pkgs+=($(unzip -p "$jar" '*.class' 2>/dev/null | grep -aoE '[A-Za-z_][A-Za-z0-9_/]*/R\$[a-z]+' \
      | sed 's|/R\$.*||' | grep -v '^android$' | tr '/' '.' || true))
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && grep -qxF "$aar" <<< "$main"; then
    res_dirs+=(-S "$dir/res")
  fi
done <<< "$all"

# The Kotlin files of com.norrotec.zzh.kotlin use R unqualified.
pkgs+=(com.norrotec.zzh.kotlin)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vxF "$PKG" | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
cmd=(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK"
     -S src/main/res "${res_dirs[@]}" "${assets[@]}" -J "$GEN" --extra-packages "$extra"
     -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"
# aapt writes Manifest.java for every package when the manifest declares a permission; the app has its own.
find "$GEN" -name Manifest.java -delete

cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$OUT" && pwd)/resources.ap_
android_custom_package=$PKG
PROPS
