#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs and puts the unpacked AARs' classes on the class path
# (target/classes, test AARs into target/test-classes), rewrites the `<id name=.../>` form that
# aapt v1 does not know, and compiles the app's res/ with every AAR's res/ into R.java (for the
# app and each library package) and the resource apk that Robolectric reads.
set -euo pipefail
target=$1; basedir=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unzip_classes() { unzip -qqo "$1" -x "META-INF/MANIFEST.MF" -d "$2" 2>/dev/null || [ $? -eq 11 ]; }
res_args=(); packages=()
for kind in aar test-aar; do
  for f in "$target/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    d="$target/${kind}s/$(basename "$f" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  done
done
for aar in "$target"/aars/*/; do
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do if [ -f "$jar" ]; then unzip_classes "$jar" "$target/classes"; fi; done
  if [ -d "$aar/res" ]; then
    { grep -rlE '<id name=' "$aar/res" --include='*.xml' || true; } | xargs -r sed -i -E 's|<id name="([^"]+)"[[:space:]]*/>|<item type="id" name="\1"/>|g'
    res_args+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$target"/test-aars/*/; do
  unzip_classes "$aar/classes.jar" "$target/test-classes"
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/app-resources.apk"
