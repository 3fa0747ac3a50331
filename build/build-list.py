#!/usr/bin/env python3
"""Finds the first-commit files that compile today and writes them into pom.xml's build list.

It compiles every .java file under src/main/java and stubs/ (with the generated R sources and the
project's class path), drops each file javac reports an error in, and compiles the rest again, until
what is left compiles cleanly. The result replaces the <include> lines between the BUILD-LIST markers
of pom.xml; stubs/ files that take part are listed too. Run `mvn generate-sources` first.
Usage: python3 build/build-list.py [--dry-run]
"""
import os, re, subprocess, sys, tempfile

top = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True, check=True).stdout.strip()
os.chdir(top)
cp_file = 'target/build-list-cp.txt'
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', f'-Dmdep.outputFile={cp_file}'], check=True)
cp = open(cp_file).read().strip() + ':target/classes'
roots = ['src/main/java', 'stubs']
files = sorted(os.path.join(d, f) for r in roots if os.path.isdir(r)
               for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
gen = sorted(os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java'))
err = re.compile(r'^(\S.*?\.java):\d+: error:', re.M)
while True:
    with tempfile.TemporaryDirectory() as out:
        with open(os.path.join(out, 'files'), 'w') as f:
            f.write('\n'.join(files + gen))
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-proc:none',
                            '-implicit:none', '-d', os.path.join(out, 'c'), '-cp', cp, '@' + os.path.join(out, 'files')],
                           capture_output=True, text=True)
    bad = set(err.findall(r.stdout + r.stderr))
    print(f'{len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        break
    if bad - set(files):
        print('errors outside the candidate files:', sorted(bad - set(files))[:10], file=sys.stderr)
        sys.exit(1)
    files = [f for f in files if f not in bad]
rel = sorted(f.split('/', 3)[3] if f.startswith('src/main/java/') else f.split('/', 1)[1] for f in files)
block = ''.join(f'            <include>{p}</include>\n' for p in rel)
if '--dry-run' in sys.argv:
    print(block, end='')
    sys.exit(0)
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- BUILD-LIST START -->\n).*?(\s*<!-- BUILD-LIST END -->)',
             lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(rel)} files in the build list', file=sys.stderr)
