#!/usr/bin/env bash
# Run by the build in target/: unzips each AAR that Maven copied to aars/, puts its classes in
# classes/, and links the app's resources with the AARs' into R classes (gen/) and resources.ap_.
set -e
shopt -s nullglob
mkdir -p aar gen classes
res=()
pkgs=com.evlatra.tusapp
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -d classes
    for j in "$d"/libs/*.jar; do unzip -qo "$j" -d classes; done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -J gen -F resources.ap_ --extra-packages "$pkgs"
