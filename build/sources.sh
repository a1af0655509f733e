#!/usr/bin/env bash
# Copies src/main/java, less the files and folders named in build/excluded.txt, and stubs/java into $2/src.
set -euo pipefail
root=$1 out=$2
sed -e 's/[[:space:]]*#.*$//' -e 's:/*$::' -e '/^$/d' "$root/build/excluded.txt" > "$out/excluded-patterns.txt"
rm -rf "$out/src"
mkdir -p "$out/src"
cd "$root/src/main/java"
find . -type f -printf '%P\n' | awk 'FILENAME == ARGV[1] { ex[$0] = 1; next }
  { p = $0; while (1) { if (p in ex) next; i = match(p, /\/[^\/]*$/); if (!i) break; p = substr(p, 1, i - 1) } print }' \
  "$out/excluded-patterns.txt" - > "$out/sources.txt"
tar -cf - -T "$out/sources.txt" | tar -xf - -C "$out/src"
if [ -d "$root/stubs/java" ]; then cp -r "$root/stubs/java/." "$out/src/"; fi
