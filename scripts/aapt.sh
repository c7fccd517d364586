#!/usr/bin/env bash
# Build step run by Maven (see pom.xml) with the build directory as its argument. It unpacks the
# AARs that Maven copied to target/aar, puts their classes on the class path (Robolectric's
# androidx.test ones on the test class path), and runs Debian's aapt over the app's resources and
# theirs: R for the app and for each library package that has resources, and the resource apk
# that Robolectric loads, named in the test_config.properties that it reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
libraries=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  case $(basename "$dir") in
    androidx.test*) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  mkdir -p "$classes"
  (cd "$classes" && jar xf "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
    libraries+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libraries[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.hi321.musicdownloader
EOF
