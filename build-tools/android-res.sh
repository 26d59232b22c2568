#!/usr/bin/env bash
# The Android step of the Maven build (generate-sources):
#   explode the AARs that maven-dependency-plugin copied, jetify the pre-androidx ones,
#   unzip their classes into target/classes (test AARs into target/test-classes),
#   run aapt over the app's res with every library's res and the assets,
#   and write the app's R plus a small R class for each library package.
# Usage: android-res.sh <basedir> <builddir> <jetifier classpath>
set -euo pipefail
base=$1 target=$2 jcp=${3:-}
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "android-res: aapt is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "android-res: $fw is missing (apt-get install android-framework-res)" >&2; exit 1; }

exploded=$target/aar/exploded jetified=$target/aar/jetified
mkdir -p "$exploded" "$jetified" "$target/classes" "$target/test-classes"

# 1. jetify the non-androidx AARs that still use android.support
tojet=()
for aar in "$target"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in androidx.*) continue;; esac
  [ -f "$jetified/$(basename "$aar")" ] && continue
  tmp=$(mktemp); unzip -p "$aar" classes.jar > "$tmp" 2>/dev/null || true
  n=$(unzip -p "$tmp" 2>/dev/null | grep -a -c 'android/support/' || true); rm -f "$tmp"
  [ "${n:-0}" -gt 0 ] && tojet+=("$aar")
done
if [ ${#tojet[@]} -gt 0 ]; then
  java -cp "$jcp" "$base/build-tools/Jetify.java" "$jetified" "${tojet[@]}"
fi

# 2. explode (jetified copy wins), with the fixes aapt v1 needs in library res
explode() { # aar dir
  local aar=$1 dir=$2
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
}
libres=() libdirs=()
for aar in "$target"/aar/main/*.aar; do
  name=$(basename "$aar" .aar); src=$aar
  [ -f "$jetified/$name.aar" ] && src=$jetified/$name.aar
  explode "$src" "$exploded/$name"
  libdirs+=("$exploded/$name")
  [ -d "$exploded/$name/res" ] && libres+=(-S "$exploded/$name/res")
done

# 3. library classes onto the class path
unzipclasses() { # dir dest
  local d=$1 dest=$2
  [ -f "$d/.classes" ] && return 0
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$dest"
  done
  touch "$d/.classes"
}
for d in "${libdirs[@]}"; do rm -f "$d/.classes"; unzipclasses "$d" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$target/aar/main/$name.aar" ] && continue
  explode "$aar" "$exploded/test-$name"; rm -f "$exploded/test-$name/.classes"
  unzipclasses "$exploded/test-$name" "$target/test-classes"
done

# 4. assets: libraries first, the app's on top
rm -rf "$target/android"; mkdir -p "$target/android/assets"
for d in "${libdirs[@]}"; do [ -d "$d/assets" ] && cp -r "$d/assets/." "$target/android/assets/"; done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/android/assets/"

# 5. aapt
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${libres[@]}" \
  -A "$target/android/assets" \
  -I "$fw" -J "$gen" --output-text-symbols "$target/android" \
  -F "$target/android/resources.ap_"

# 6. R classes: the app's two other namespaces get the app's whole R; each library package its own symbols
app=com/sm/chinese/poetry/child
for pkg in com.s.ads com.sm.chinease.poetry.base; do
  d=$gen/${pkg//.//}; mkdir -p "$d"
  sed -e "s/^package com\.sm\.chinese\.poetry\.child;/package $pkg;/" "$gen/$app/R.java" > "$d/R.java"
done
for d in "${libdirs[@]}"; do
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  out=$gen/${pkg//.//}; [ -f "$out/R.java" ] && continue
  mkdir -p "$out"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; val = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val); ids[key] = val; types[key] = $1; next }
    { key = $2 " " $3; if (!(key in ids)) { missing++; next }
      t = $2; sym[t] = sym[t] "    public static " (types[key] == "int[]" ? "int[] " : "int ") $3 " = " ids[key] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in sym) print "  public static final class " t " {\n" sym[t] "  }"
      print "}"
      if (missing) printf "android-res: %s: %d symbols not in the app R.txt\n", pkg, missing > "/dev/stderr"
    }' "$target/android/R.txt" "$d/R.txt" > "$out/R.java"
done
echo "android-res: R classes and resources.ap_ written"
