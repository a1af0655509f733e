#!/usr/bin/env python3
"""Rewrites build/excluded.txt: compiles every source of src/main/java (Kotlin with kotlinc, Java with javac) with
stubs/java and the R classes, leaves out each file that fails (and, round by round, each file that then fails for
want of it), and lists them with their first error. Folder lines of the list are kept. A file that the first commit
lacks and that fails stops the run: new code must compile. Run from the project's root after one
`mvn -B -q test-compile` (it unpacks the libraries and fetches the Kotlin compiler). With --allow-new, new
files that fail are left out too, listed as new files with what they wait for (work in progress)."""
import glob, os, re, subprocess, sys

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
subprocess.run(['bash', 'build/protoc.sh', root, tmp], check=True)
m2 = os.path.expanduser('~/.m2/repository/org/jetbrains/')
kotlinc = [sorted(glob.glob(m2 + p))[-1] for p in (
    'kotlin/kotlin-compiler-embeddable/*/*.jar', 'kotlin/kotlin-stdlib/*/kotlin-stdlib-[0-9]*[0-9].jar',
    'kotlin/kotlin-script-runtime/*/*.jar', 'kotlin/kotlin-reflect/*/*.jar', 'kotlin/kotlin-daemon-embeddable/*/*.jar',
    'kotlinx/kotlinx-coroutines-core-jvm/*/*.jar', 'annotations/13.0/*.jar')]

first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
original = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, 'src/main/java'],
                              capture_output=True, text=True).stdout.split())
listed = os.path.join(root, 'build/excluded.txt')
lines = open(listed).read().splitlines()
header = [l for l in lines if l.startswith('#')]
entries = [l.split('#')[0].strip() for l in lines]
folders = [e.rstrip('/') for e in entries if e and not e.endswith(('.java', '.kt'))]

def walk(base, ext):
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(ext):
                yield os.path.join(d, f)

def own(ext):
    fs = sorted(os.path.relpath(f, src) for f in walk(src, ext))
    return [f for f in fs if not any(f.startswith(d + '/') for d in folders)]

java, kotlin = own('.java'), own('.kt')
extra = list(walk(os.path.join(root, 'stubs/java'), '.java')) + list(walk(os.path.join(tmp, 'generated-sources/r'), '.java')) \
    + list(walk(os.path.join(tmp, 'generated-sources/protobuf'), '.java'))
left = {}
skipped = set()  # with --allow-new: new files that fail, left out and listed as such
newerrs = {}

def errors(text, pattern):
    errs, outside = {}, []
    L = text.split('\n')
    for i, l in enumerate(L):
        m = re.match(pattern, l)
        if not m:
            continue
        msg = m.group(2)
        for k in range(i + 1, min(i + 5, len(L))):
            if re.match(pattern, L[k]):
                break
            s = re.match(r'^\s+symbol:\s+(.*)$', L[k])
            if s:
                msg += ' ' + s.group(1).strip()
                break
        path = os.path.abspath(m.group(1))
        if os.path.relpath(path, root) in original:
            errs.setdefault(os.path.relpath(path, src), msg)
        else:
            outside.append(l)
            if path.startswith(src + '/'):
                newerrs.setdefault(os.path.relpath(path, src), msg)
    if outside:
        print('\n'.join(outside[:50]))
        if '--allow-new' not in sys.argv:
            sys.exit('new code (not of the first commit) fails to compile')
        for l in outside:
            path = os.path.abspath(re.match(r'^(\S+\.(?:java|kt)):', l).group(1))
            if path.startswith(src + '/'):
                skipped.add(os.path.relpath(path, src))
    return errs

def run(cmd, files):
    with open(os.path.join(tmp, 'files.txt'), 'w') as fh:
        fh.write('\n'.join(files))
    r = subprocess.run(cmd + ['@' + os.path.join(tmp, 'files.txt')], capture_output=True, text=True)
    if r.returncode and not re.search(r'^\S+\.(java|kt):\d+:(\d+:)? error: ', r.stdout + r.stderr, re.M):
        sys.exit('the compiler failed without naming a file:\n' + (r.stdout + r.stderr)[-3000:])
    return r.stdout + r.stderr

# The Kotlin sources were written against platform types: the framework's and support library's
# nullability annotations (android-all carries them) only warn, as in the compilers they were built with.
kotlin_nullability = ['-Xnullability-annotations=@android.annotation:warn',
                      '-Xnullability-annotations=@androidx.annotation:warn',
                      '-Xnullability-annotations=@android.support.annotation:warn']
ktout = os.path.join(tmp, 'kotlin-classes')
os.makedirs(os.path.join(tmp, 'classes'), exist_ok=True)
done = set()
while True:
    jfiles = [os.path.join(src, f) for f in java if f not in left and f not in skipped]
    kfiles = [os.path.join(src, f) for f in kotlin if f not in left and f not in skipped]
    subprocess.run(['rm', '-rf', ktout])
    if kfiles:
        out = run(['java', '-cp', ':'.join(kotlinc), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                   '-no-reflect', '-nowarn', '-jvm-target', '1.8', *kotlin_nullability, '-cp', cp, '-d', ktout], kfiles + jfiles + extra)
        errs = errors(out, r'^(\S+\.kt):\d+:\d+: error: (.*)$')
        print('Kotlin: compiled %d, failing %d' % (len(kfiles), len(errs)), flush=True)
        if errs or skipped - done:
            left.update(errs)
            done = set(skipped)
            continue
    out = run(['javac', '-proc:none', '-nowarn', '-Xlint:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
               '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none', '-d',
               os.path.join(tmp, 'classes'), '-cp', cp + ':' + ktout], jfiles + extra)
    errs = errors(out, r'^(\S+\.java):\d+: error: (.*)$')
    print('Java: compiled %d, failing %d' % (len(jfiles), len(errs)), flush=True)
    if not errs and not (skipped - done):
        break
    done = set(skipped)
    left.update(errs)

with open(listed, 'w') as fh:
    fh.write('\n'.join(header) + '\n\n')
    for l in sorted(folders):
        fh.write(next(x for x in lines if x.startswith(l)) + '\n')
    for l in sorted(['%s  # %s' % (f, e) for f, e in left.items()] +
                    ['%s  # new file, waits for: %s' % (f, e) for f, e in newerrs.items()]):
        fh.write(l + '\n')
if skipped:
    print('new files that fail, left out and listed:\n  ' + '\n  '.join(sorted(skipped)))
print('build/excluded.txt: %d files left out; in: %d Java, %d Kotlin' % (
    len(left), len([f for f in java if f not in left]), len([f for f in kotlin if f not in left])))
