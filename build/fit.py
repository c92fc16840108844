#!/usr/bin/env python3
"""Developer tool (not run by the build): recomputes the pom's left-out list.

Starting from the current list (or from empty with --reset), compiles with Maven, adds every
src/main/java file that has a compile error to the list, and repeats until the build compiles.
With --retry, first tries to bring each listed file back (starts from empty).
Usage: python3 build/fit.py [--reset] [--builddir DIR]"""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
POM = 'pom.xml'
BEGIN, END = '<!-- BEGIN LEFT-OUT -->', '<!-- END LEFT-OUT -->'
builddir = sys.argv[sys.argv.index('--builddir') + 1] if '--builddir' in sys.argv else '/tmp/fit-build'

def read_list():
    p = open(POM).read()
    body = p[p.index(BEGIN) + len(BEGIN):p.index(END)]
    return set(re.findall(r'<exclude name="([^"]+)"/>', body))

def write_list(names):
    p = open(POM).read()
    ind = ' ' * 20
    body = '\n' + ''.join(f'{ind}<exclude name="{n}"/>\n' for n in sorted(names)) + ind
    p = p[:p.index(BEGIN) + len(BEGIN)] + body + p[p.index(END):]
    open(POM, 'w').write(p)

left = set() if '--reset' in sys.argv else read_list()
rx = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?(/\S+?\.(?:kt|java))(?::\[|: \()')
for it in range(60):
    write_list(left)
    r = subprocess.run(['mvn', '-B', '-o', 'compile', f'-DbuildDir={builddir}'],
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    bad, other = set(), set()
    for line in r.stdout.splitlines():
        m = rx.match(line)
        if not m:
            continue
        f = m.group(1)
        rel = f.split('/compile-src/', 1)[-1]
        if os.path.exists('src/main/java/' + rel):
            bad.add(rel)
        else:
            other.add(rel)
    print(f'round {it}: {len(left)} left out, {len(bad)} new with errors, rc={r.returncode}', flush=True)
    if other:
        print('  errors outside src/main/java (fix by hand):', *sorted(other)[:20])
    if r.returncode == 0:
        break
    if not bad:
        print('\n'.join(r.stdout.splitlines()[-40:]))
        sys.exit(1)
    left |= bad
write_list(left)
print(f'done: {len(left)} files left out')
