#!/usr/bin/env bash
# Generates the Java classes of the quote socket's protobuf messages (src/main/proto) with Debian's protoc
# (protobuf-compiler 3.21, matched by protobuf-java 3.21.x in aars/pom.xml) into OUT/generated-sources/protobuf.
set -euo pipefail
root=$1 out=$2
dir=$out/generated-sources/protobuf
rm -rf "$dir"
mkdir -p "$dir"
cd "$root/src/main/proto"
find . -name '*.proto' | sort | xargs protoc -I. --java_out="$dir"
