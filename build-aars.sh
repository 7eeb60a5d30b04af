#!/usr/bin/env bash
# Unpacks the AARs into target/classes and links their resources with the app's, writing R.
set -eu
cd "$(dirname "$0")"
out=target/aar r=target/generated-sources/r
rm -rf "$out" "$r"; mkdir -p "$out" "$r" target/classes
res=() packages=()
for aar in target/aars/*.aar; do
  dir="$out/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -J "$r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
