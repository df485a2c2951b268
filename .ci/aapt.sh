#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path) and makes R with Debian's aapt from src/main/res
# and every AAR's res/.
set -e
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
res=(); pkgs=()
for kind in aar aar-test; do
  [ -d $T/$kind ] || continue
  for a in $T/$kind/*.aar; do
    [ -f "$a" ] || continue
    d=$T/aar-x/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
    out=$T/classes; [ $kind = aar-test ] && out=$T/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
    if [ $kind = aar ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ ${extra:+--extra-packages $extra}
