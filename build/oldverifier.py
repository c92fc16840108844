#!/usr/bin/env python3
"""Build step (run by build/resources.sh): Umeng's common 9.5.6 ships Java 7 class files (major 51)
whose methods have no StackMapTable, which a JVM refuses to load ("Expecting a stackmap frame").
Marking them as Java 6 files (major 50) lets the JVM verify them with its type-inferring verifier
instead. Only classes under the given directory with major version 51 are touched."""
import os, sys

for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            path = os.path.join(root, name)
            with open(path, 'r+b') as f:
                head = f.read(8)
                if head[:4] == b'\xca\xfe\xba\xbe' and int.from_bytes(head[6:8], 'big') == 51:
                    f.seek(6)
                    f.write((50).to_bytes(2, 'big'))
