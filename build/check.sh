#!/usr/bin/env bash
# Developer check (not used by the build): compiles ALL of src/main/java (ignoring the pom's
# left-out list) plus stubs/ in a private build dir and writes the compiler errors.
#   build/check.sh NAME [kotlin|java|both]   -> /tmp/check-NAME/kotlin.txt, javac.txt
# kotlinc sees the Java sources; javac sees the Kotlin classes only when kotlinc succeeded.
set -u
cd "$(dirname "$0")/.."
N=${1:?name}; MODE=${2:-both}; D=/tmp/check-$N; mkdir -p "$D"
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}"
mvn -B -o -q generate-sources -Dall.sources -DbuildDir="$D" > "$D/gen.log" 2>&1 || { cat "$D/gen.log" | tail -20; exit 1; }
[ -f /tmp/check-cp.txt ] || mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=/tmp/check-cp.txt >/dev/null
if [ "$MODE" != java ]; then
  mvn -B -o compile -Dall.sources -DbuildDir="$D" > "$D/kotlin.log" 2>&1
  grep -E '^\[ERROR\] /.*\.kt: ' "$D/kotlin.log" | sed -E 's#^\[ERROR\] ##; s#'"$D"'/compile-src/#src/main/java/#' > "$D/kotlin.txt"
  echo "kotlin errors: $(wc -l < "$D/kotlin.txt") -> $D/kotlin.txt"
fi
if [ "$MODE" != kotlin ]; then
  find "$D/compile-src" -name '*.java' > "$D/javafiles.txt"
  rm -rf "$D/jout"; mkdir -p "$D/jout"
  javac -J-Xmx3g -encoding UTF-8 -proc:none -nowarn -Xmaxerrs 100000 -Xmaxwarns 0 -XDshould-stop.ifError=FLOW \
    -d "$D/jout" -cp "$D/classes:$(cat /tmp/check-cp.txt)" @"$D/javafiles.txt" 2> "$D/javac.raw"
  grep -E '^/.*\.java:[0-9]+: error' -A2 "$D/javac.raw" | sed 's#'"$D"'/compile-src/#src/main/java/#' > "$D/javac.txt"
  echo "javac errors: $(grep -c ': error' "$D/javac.txt") -> $D/javac.txt"
fi
