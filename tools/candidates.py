#!/usr/bin/env python3
"""Lists the source files under src/main/java whose imports all resolve: to a class of the compile classpath
(tools/classindex.txt, written by `--index`) or to a declaration of another listed file. A first guess for
build-list.txt; the compiler has the last word.  Usage: tools/candidates.py [--index] [folder ...]"""
import os, re, subprocess, sys, zipfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src/main/java')
INDEX = os.path.join(ROOT, 'target/classindex.txt')
DECL = re.compile(r'^(?:(?:public|internal|private|protected|data|sealed|enum|abstract|open|inline|value|annotation|'
                  r'const|suspend|final|static|inner|operator|infix|tailrec|external|fun\s+interface|@\w+(?:\([^)]*\))?)\s+)*'
                  r'(?:class|interface|object|typealias|fun|val|var|@interface|enum)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)', re.M)


def build_index():
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt', '-Dmdep.includeScope=compile'],
                   cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    names = set()
    for p in open(os.path.join(ROOT, 'target/cp.txt')).read().strip().split(os.pathsep):
        if p.endswith('.jar'):
            names.update(n[:-6].replace('/', '.').replace('$', '.') for n in zipfile.ZipFile(p).namelist() if n.endswith('.class'))
    for d, _, fs in os.walk(os.path.join(ROOT, 'target/classes')):
        names.update(os.path.relpath(os.path.join(d, f), os.path.join(ROOT, 'target/classes'))[:-6].replace('/', '.').replace('$', '.')
                     for f in fs if f.endswith('.class'))
    jdk = os.path.dirname(os.path.dirname(os.path.realpath(subprocess.run(['which', 'javac'], capture_output=True, text=True).stdout.strip())))
    for line in subprocess.run([os.path.join(jdk, 'bin/jimage'), 'list', os.path.join(jdk, 'lib/modules')], capture_output=True, text=True).stdout.split('\n'):
        line = line.strip()
        if line.startswith(('java/', 'javax/')) and line.endswith('.class'):
            names.add(line[:-6].replace('/', '.').replace('$', '.'))
    open(INDEX, 'w').write('\n'.join(sorted(names)))


def main():
    args = sys.argv[1:]
    if args[:1] == ['--index']:
        build_index(); args = args[1:]
    lib = set(open(INDEX).read().split())
    libpkgs = {n.rsplit('.', 1)[0] for n in lib}
    ktpkgs = {n.rsplit('.', 1)[0] for n in lib if n.endswith('Kt')}  # top-level functions, @Composable ones capitalised
    files = {}
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if re.search(r'\.(kt|java)$', f) and not re.search(r'\.\d+\.(kt|java)$', f):
                p = os.path.join(d, f)
                s = open(p, encoding='utf-8', errors='replace').read()
                pkg = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
                pkg = pkg.group(1) if pkg else ''
                imports = [m.group(1) for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)', s, re.M)]
                decls = set(DECL.findall(s)) | {f.split('.')[0]}
                files[os.path.relpath(p, SRC)] = (pkg, imports, decls)
    where = {}
    for f, (pkg, _, decls) in files.items():
        for n in decls:
            where.setdefault(pkg + '.' + n if pkg else n, set()).add(f)
    projpkgs = {pkg for pkg, _, _ in files.values()}
    alive = set(files)

    def ok(imp):
        if imp.endswith('.*'):
            base = imp[:-2]
            return base in libpkgs or base in lib or base in projpkgs or any(f in alive for f in where.get(base, ()))
        if imp in lib or imp.rsplit('.', 1)[0] in lib:
            return True
        parent, last = imp.rsplit('.', 1) if '.' in imp else ('', imp)
        if parent in libpkgs and last[:1].islower() or parent in ktpkgs and parent not in projpkgs:
            return True
        for cand in (imp, parent):
            if any(f in alive for f in where.get(cand, ())):
                return True
        return False

    changed = True
    while changed:
        changed = False
        for f in list(alive):
            if not all(ok(i) for i in files[f][1]):
                alive.discard(f); changed = True
    prefixes = [a.strip('/') + '/' for a in args]
    for f in sorted(alive):
        if not prefixes or any(f.startswith(p) for p in prefixes):
            print(f)


main()
