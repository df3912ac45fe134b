#!/usr/bin/env bash
# Build step run by maven-antrun in generate-sources: jetifies the AAR libraries that still use the
# old support classes, puts every AAR's classes on the class path, and runs Debian's aapt to make R
# (final ids) and the resource package that Robolectric loads. $1: jetifier's class path.
set -euo pipefail
T=target
if [ $T/aar.stamp -nt pom.xml ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $T/app.ap_ 2>/dev/null)" ]; then
  exit 0
fi
rm -rf $T/aar $T/jetified
mkdir -p $T/aar $T/jetified $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt
old=()
for f in $T/aars/compile/*.aar $T/aars/runtime/*.aar; do
  [ -e "$f" ] || continue
  case $(basename "$f") in androidx.*|com.google.*) ;; *) old+=("$f") ;; esac
done
[ ${#old[@]} -eq 0 ] || java -cp "$1" build/Jetify.java $T/jetified "${old[@]}"
res=(); pkgs=()
unpack() { # $1: aar, $2: where its classes go
  local d=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"; done
  [ "$2" = $T/classes ] || return 0
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
for f in $T/aars/compile/*.aar $T/aars/runtime/*.aar; do
  [ -e "$f" ] || continue
  j=$T/jetified/$(basename "$f"); [ -e "$j" ] && f=$j
  unpack "$f" $T/classes
done
for f in $T/aars/test/*.aar; do # test-only AARs (this folder repeats the main ones)
  [ -e "$f" ] && [ ! -e $T/aars/compile/$(basename "$f") ] && unpack "$f" $T/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/aapt -F $T/app.ap_
touch $T/aar.stamp
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.wondertek.cj_yun
P
