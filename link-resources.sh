#!/usr/bin/env bash
# Build step (run by Maven): unpacks the AARs in target/aars, puts their classes on the class path
# (androidx.test's on the test class path) and links their res with the app's by aapt into
# target/generated-sources/r (one R.java a package) and target/resources.ap_.
set -eu
cd target
rm -rf aar && mkdir -p aar classes test-classes generated-sources/r
res=(-S ../src/main/res) pkgs=()
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=classes; [[ $a == */androidx.test* ]] && out=test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ $out = classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -J generated-sources/r -F resources.ap_
