#!/usr/bin/env python3
"""Rewrites build/excluded.txt: compiles every Java source of src/main/java with stubs/java and the R classes,
leaves out each file that fails (and, round by round, each file that then fails for want of it), and lists
them with their first error. Kotlin lines of the list are kept as they are (the Maven build tries them).
A file outside src/main/java that fails stops the run: new code must compile. Run from the project's root,
after `mvn -B -q -pl aars process-resources` has unpacked the libraries once."""
import os, re, subprocess, sys

root = os.getcwd()
src = os.path.join(root, 'src/main/java')
tmp = os.path.join(root, 'app/target/relist')
os.makedirs(tmp, exist_ok=True)
cpf = os.path.join(tmp, 'cp.txt')
if not os.path.exists(cpf):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                    '-Dmdep.outputFile=' + cpf, '-pl', 'app', '-am'], check=True)
cp = open(cpf).read().strip()
subprocess.run(['bash', 'build/aapt.sh', root, tmp], check=True)

listed = os.path.join(root, 'build/excluded.txt')
lines = open(listed).read().splitlines()
header = [l for l in lines if l.startswith('#')]
kotlin = [l for l in lines if l.split('#')[0].strip().endswith('.kt')]
folders = [l.split('#')[0].strip().rstrip('/') for l in lines
           if l.split('#')[0].strip() and not l.split('#')[0].strip().endswith(('.java', '.kt'))]

def walk(base, ext):
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(ext):
                yield os.path.join(d, f)

java = sorted(os.path.relpath(f, src) for f in walk(src, '.java'))
java = [f for f in java if not any(f.startswith(d + '/') for d in folders)]
extra = list(walk(os.path.join(root, 'stubs/java'), '.java')) + list(walk(os.path.join(tmp, 'generated-sources/r'), '.java'))
out = os.path.join(tmp, 'classes')
left = {}
while True:
    files = [os.path.join(src, f) for f in java if f not in left]
    with open(os.path.join(tmp, 'files.txt'), 'w') as fh:
        fh.write('\n'.join(files + extra))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xlint:none', '-encoding', 'UTF-8', '-source', '8',
                        '-target', '8', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none',
                        '-d', out, '-cp', cp, '@' + os.path.join(tmp, 'files.txt')], capture_output=True, text=True)
    errs, outside = {}, []
    L = r.stderr.split('\n')
    for i, l in enumerate(L):
        m = re.match(r'^(\S+\.java):(\d+): error: (.*)$', l)
        if not m:
            continue
        msg = m.group(3)
        for k in range(i + 1, min(i + 5, len(L))):
            if re.match(r'^\S+\.java:\d+: ', L[k]):
                break
            s = re.match(r'^\s+symbol:\s+(.*)$', L[k])
            if s:
                msg += ' ' + s.group(1).strip()
                break
        if m.group(1).startswith(src + '/'):
            errs.setdefault(os.path.relpath(m.group(1), src), msg)
        else:
            outside.append(l + ' ' + msg)
    if outside:
        print('\n'.join(outside[:50]))
        sys.exit('new code outside src/main/java fails to compile')
    print('compiled %d, failing %d' % (len(files), len(errs)), flush=True)
    if not errs:
        break
    left.update(errs)

with open(listed, 'w') as fh:
    fh.write('\n'.join(header) + '\n\n')
    for l in sorted(folders):
        fh.write(next(x for x in lines if x.startswith(l)) + '\n')
    for l in sorted(['%s  # %s' % (f, e) for f, e in left.items()] + kotlin):
        fh.write(l + '\n')
print('build/excluded.txt: %d Java files left out, %d Java files in' % (len(left), len(java) - len(left)))
