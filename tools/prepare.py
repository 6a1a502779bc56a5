#!/usr/bin/env python3
"""Build step (generate-sources): puts the Android libraries and resources where kotlinc, javac and Robolectric
find them.
 1. links each file that build-list.txt names into target/build-src (sources stay in src/main/java);
 2. unpacks each aar (target/aars.txt) and merges its classes.jar and libs/*.jar into target/classes;
 3. merges the aars' manifests into the app's (target/AndroidManifest.xml);
 4. runs Debian's aapt on src/main/res, the aars' res and assets and src/main/assets (with the bundled food database,
    SecuredObviVio.sqlite, built from src/main/fooddb_schema.sql): target/resources.ap_, com.obvivio.basic.R, R.txt;
 5. writes each aar package's R, and an R for each other package that the built code imports one from,
    with the app's final ids."""
import os, re, shutil, sqlite3, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src/main/java')
APP = 'com.obvivio.basic'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')


def link_sources():
    out = os.path.join(T, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    chosen, dropped = [], []
    for line in open(os.path.join(ROOT, 'build-list.txt')):
        line = line.split('#')[0].strip()
        if line:
            (dropped if line.startswith('!') else chosen).append(line.lstrip('!').strip('/'))
    files = set()
    for entry in chosen:
        p = os.path.join(SRC, entry)
        if os.path.isfile(p):
            files.add(entry)
        elif os.path.isdir(p):
            for d, _, fs in os.walk(p):
                files.update(os.path.relpath(os.path.join(d, f), SRC) for f in fs)
        else:
            sys.exit('build-list.txt: no such file or folder: ' + entry)
    for f in sorted(files):
        if not re.search(r'\.(kt|java)$', f) or re.search(r'\.\d+\.(kt|java)$', f):
            continue
        if any(f == d or f.startswith(d + '/') for d in dropped):
            continue
        dst = os.path.join(out, java_path(f) if f.startswith('stubs/') and f.endswith('.java') else f)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.join(SRC, f), dst)
    return out


def java_path(f):
    """A stub's Java file is linked under its package's folders, so that kotlinc finds its classes too
    (kotlinc looks Java classes up by folder; javac takes any path)."""
    m = re.search(r'^\s*package\s+([\w.]+)\s*;', open(os.path.join(SRC, f), encoding='utf-8').read(), re.M)
    return os.path.join(m.group(1).replace('.', '/'), os.path.basename(f)) if m else f


def unpack_aars():
    paths = [p for p in open(os.path.join(T, 'aars.txt')).read().strip().split(os.pathsep) if p]
    aars = []
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for p in paths:
        name = os.path.basename(p)[:-4]
        d = os.path.join(T, 'aars', name)
        if not os.path.exists(os.path.join(d, '.done')):
            shutil.rmtree(d, ignore_errors=True)
            zipfile.ZipFile(p).extractall(d)
            jars = [os.path.join(d, 'classes.jar')] + [os.path.join(d, 'libs', j) for j in
                                                       (os.listdir(os.path.join(d, 'libs')) if os.path.isdir(os.path.join(d, 'libs')) else [])]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for n in z.namelist():
                            if n.endswith('module-info.class') or n.startswith('META-INF/versions/') and 'module-info' in n:
                                continue
                            z.extract(n, classes)
            open(os.path.join(d, '.done'), 'w').close()
        aars.append(d)
    # classes of an earlier compile go, so that a file dropped from the build list can't be seen through them
    keep = set()
    for d in aars:
        for j in [os.path.join(d, 'classes.jar')] + [os.path.join(d, 'libs', j) for j in
                                                     (os.listdir(os.path.join(d, 'libs')) if os.path.isdir(os.path.join(d, 'libs')) else [])]:
            if os.path.exists(j):
                keep.update(os.path.normpath(n) for n in zipfile.ZipFile(j).namelist())
                # each aar's .kotlin_module also under a name of its own: two aars' META-INF/core_release.kotlin_module
                # (youtube player core, calendar core) would otherwise overwrite each other, hiding one's top-level functions
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                            own = os.path.join('META-INF', os.path.basename(d) + '__' + os.path.basename(j)[:-4] + '__' + os.path.basename(n))
                            os.makedirs(os.path.join(classes, 'META-INF'), exist_ok=True)
                            with open(os.path.join(classes, own), 'wb') as o:
                                o.write(z.read(n))
                            keep.add(os.path.normpath(own))
    for d, _, fs in os.walk(classes):
        for f in fs:
            if os.path.relpath(os.path.join(d, f), classes) not in keep:
                os.remove(os.path.join(d, f))
    return aars


def aar_package(d):
    return ET.parse(os.path.join(d, 'AndroidManifest.xml')).getroot().get('package')


def fix_res(d):
    """aapt v1 reads no aapt2-only syntax: <macro>, bodiless <id/>, format on android: attrs, <overlayable>."""
    src, out = os.path.join(d, 'res'), os.path.join(d, 'res-aapt')
    if not os.path.isdir(src):
        return None
    if os.path.exists(os.path.join(d, '.res-done')):
        return out
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(src, out)
    macros = {}
    for folder in os.listdir(out):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(out, folder)):
                s = open(os.path.join(out, folder, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro\s+name="([^"]+)"\s*>\s*([^<]*?)\s*</macro>', s))
    for folder in os.listdir(out):
        for f in os.listdir(os.path.join(out, folder)):
            p = os.path.join(out, folder, f)
            if not f.endswith('.xml'):
                continue
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            if folder.startswith('values'):
                t = re.sub(r'<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>', '', t, flags=re.S)
                t = re.sub(r'<overlayable\b.*?</overlayable>', '', t, flags=re.S)
                t = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
                t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)
    open(os.path.join(d, '.res-done'), 'w').close()
    return out


def merge_manifests(aars):
    app = ET.parse(os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    root = app.getroot()
    application = root.find('application')
    names = {e.get(A + 'name') for e in root.iter() if e.get(A + 'name')}
    components = ('activity', 'activity-alias', 'service', 'receiver', 'provider')
    merged = {e.get(A + 'name'): e for e in application if e.tag in components}
    for d in aars:
        m = ET.parse(os.path.join(d, 'AndroidManifest.xml')).getroot()
        for e in m:
            if e.tag in ('uses-permission', 'permission') and e.get(A + 'name') not in names:
                root.insert(0, e); names.add(e.get(A + 'name'))
        lib_app = m.find('application')
        for e in (lib_app if lib_app is not None else []):
            n = e.get(A + 'name')
            if e.tag in components and n in merged:  # one entry of a name, with the children of each (meta-data)
                have = {c.get(A + 'name') for c in merged[n]}
                merged[n].extend(c for c in e if c.get(A + 'name') not in have)
            elif n not in names:
                application.append(e); names.add(n)
                if e.tag in components:
                    merged[n] = e
    for parent in root.iter():  # an entry the app marks tools:node="remove" keeps out the aars' entry of that name
        parent[:] = [c for c in parent if c.get('{http://schemas.android.com/tools}node') != 'remove']
    text = ET.tostring(root, encoding='unicode').replace('${applicationId}', root.get('package'))
    out = os.path.join(T, 'AndroidManifest.xml')
    open(out, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + text)
    return out


def extra_android_package(android_all, repo, res_dirs):
    """Framework resources newer than Debian's framework-res (API 29) that the resources use, with their real
    ids from android-all, as a small extra 'android' package."""
    refs = set()
    for r in res_dirs:
        for d, _, fs in os.walk(r):
            for f in fs:
                if f.endswith('.xml'):
                    s = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                    refs.update(re.findall(r'[@?]android:(\w+)/(\w+)', s))
                    refs.update(('attr', n) for n in re.findall(r'(?:\sandroid:|name="android:)(\w+)', s))
    framework = set(re.findall(r'android:(\w+)/(\w+):', subprocess.run(
        ['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout))
    missing = sorted(refs - framework)
    out = os.path.join(T, 'android-extra')
    apk = os.path.join(out, 'extra.apk')
    key = repr(missing)
    if os.path.exists(apk) and open(os.path.join(out, 'key')).read() == key:
        return apk
    jar = os.path.join(repo, 'org/robolectric/android-all', android_all, 'android-all-%s.jar' % android_all)
    decl = {'attr': '<attr name="%s" format="float|reference|color|dimension|integer|string|boolean|fraction"/>',
            'color': '<color name="%s">#ff000000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
            'style': '<style name="%s"/>', 'string': '<string name="%s"></string>', 'integer': '<integer name="%s">0</integer>',
            'bool': '<bool name="%s">false</bool>', 'drawable': '<drawable name="%s">#00000000</drawable>',
            'id': '<item type="id" name="%s"/>'}
    values, public, dumps = [], [], {}
    for typ, name in missing:
        if typ not in decl:
            continue
        if typ not in dumps:
            dumps[typ] = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$' + typ], capture_output=True, text=True).stdout
        m = re.search(r'public static final int %s = (-?\d+);' % name, dumps[typ])
        if m:
            values.append(decl[typ] % name)
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (typ, name, int(m.group(1)) & 0xffffffff))
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, 'res/values'))
    open(os.path.join(out, 'res/values/public.xml'), 'w').write('<resources>\n%s\n%s\n</resources>\n' % ('\n'.join(values), '\n'.join(public)))
    open(os.path.join(out, 'AndroidManifest.xml'), 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(out, 'AndroidManifest.xml'), '-S', os.path.join(out, 'res'),
                    '-I', FRAMEWORK, '-F', apk], check=True, capture_output=True)
    open(os.path.join(out, 'key'), 'w').write(key)
    return apk


def read_rtxt(path):
    out = {}
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


def write_r(package, symbols, app_symbols, gen):
    types = {}
    for (typ, name) in symbols:
        if (typ, name) in app_symbols:
            types.setdefault(typ, []).append((name,) + app_symbols[(typ, name)])
    lines = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(types):
        lines.append('  public static final class %s {' % typ)
        for name, kind, value in sorted(types[typ]):
            lines.append('    public static %s %s = %s;' % ('final int[]' if kind == 'int[]' else 'final int', name, value))
        lines.append('  }')
    lines.append('}')
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def imported_r_packages(build_src):
    pkgs = set()
    for d, _, fs in os.walk(build_src):
        for f in fs:
            for m in re.finditer(r'^import\s+([\w.]+)\.R\b', open(os.path.join(d, f), encoding='utf-8', errors='replace').read(), re.M):
                pkgs.add(m.group(1))
    return pkgs


def merge_assets(aars):
    """The aars' assets (libphonenumber's metadata ...) and the app's own src/main/assets in one folder, as the app's package holds them."""
    out = os.path.join(T, 'assets')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for d in list(aars) + [os.path.join(ROOT, 'src/main')]:
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), out, dirs_exist_ok=True)
    # the bundled food database the app copies when no downloaded one is there: its tables, version 0, no rows
    db = sqlite3.connect(os.path.join(out, 'SecuredObviVio.sqlite'))
    db.executescript(open(os.path.join(ROOT, 'src/main/fooddb_schema.sql')).read())
    db.close()
    return out


def main():
    android_all, repo = sys.argv[1], sys.argv[2]
    build_src = link_sources()
    aars = unpack_aars()
    manifest = merge_manifests(aars)
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    rdir = os.path.join(T, 'r')
    os.makedirs(rdir, exist_ok=True)
    res = [os.path.join(ROOT, 'src/main/res')] + [r for r in map(fix_res, aars) if r]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest]
    for r in res:
        cmd += ['-S', r]
    cmd += ['-A', merge_assets(aars)]
    cmd += ['-I', FRAMEWORK, '-I', extra_android_package(android_all, repo, res), '-J', gen,
            '--output-text-symbols', rdir, '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('\n'.join(l for l in (r.stdout + r.stderr).splitlines() if 'error' in l.lower()) or r.stderr)
    app_symbols = read_rtxt(os.path.join(rdir, 'R.txt'))
    done = {APP}
    for d in aars:
        p, rtxt = aar_package(d), os.path.join(d, 'R.txt')
        if p not in done and os.path.exists(rtxt):
            write_r(p, read_rtxt(rtxt), app_symbols, gen)
            done.add(p)
    for p in sorted(imported_r_packages(build_src) - done):
        write_r(p, app_symbols, app_symbols, gen)


main()
