#!/usr/bin/env bash
# Unpacks the support AARs (classes onto the class path, res for aapt), then generates R with Debian's aapt
# for the app, work.code.fitness and each AAR package, and the resource apk that Robolectric reads.
set -e
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for dir in aar aar-test; do
  out=$t/classes; [ $dir = aar-test ] && out=$t/test-classes
  for a in $t/$dir/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -d "$d" ]; then
      unzip -qo "$a" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    fi
  done
done
res=(-S src/main/res); pkgs=work.code.fitness
for d in $t/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$fw" --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_
