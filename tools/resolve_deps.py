#!/usr/bin/env python3
"""Resolves the whole closure of the libraries named in tools/deps.txt (g:a:v, one a line) once, the way
Gradle would (module metadata redirects to -android/-jvm artifacts, highest version wins, one version per
aligned AndroidX group), and writes it flat into pom.xml between the deps markers, each entry with a *:*
exclusion and its real type (aar or jar). Run it after changing tools/deps.txt."""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

REPO = 'https://repo.maven.apache.org/maven2/'
CACHE = os.path.expanduser('~/.cache/resolve_deps')
NS = '{http://maven.apache.org/POM/4.0.0}'
ALIGN = ('androidx.lifecycle', 'androidx.compose.', 'androidx.collection', 'androidx.savedstate',
         'androidx.emoji2', 'androidx.core', 'androidx.activity', 'androidx.fragment', 'androidx.room',
         'org.jetbrains.kotlinx:kotlinx-coroutines', 'org.jetbrains.kotlin:kotlin-stdlib', 'androidx.arch.core',
         'androidx.work', 'androidx.navigation', 'androidx.datastore', 'androidx.sqlite', 'com.squareup.okhttp3')
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib-common', 'org.jetbrains.kotlin:kotlin-stdlib-jdk7',
        'org.jetbrains.kotlin:kotlin-stdlib-jdk8',
        'com.google.android:android'}  # (old Android stubs that androidplot-core names; android-all is the API here)

def fetch(path):
    f = os.path.join(CACHE, path)
    if os.path.exists(f):
        return open(f, 'rb').read() or None
    os.makedirs(os.path.dirname(f), exist_ok=True)
    try:
        data = urllib.request.urlopen(REPO + path, timeout=60).read()
    except Exception:
        data = b''
    open(f, 'wb').write(data)
    return data or None

def base(g, a, v):
    return '%s/%s/%s/%s-%s' % (g.replace('.', '/'), a, v, a, v)

def redirect(g, a, v):
    """Follows Gradle module metadata to the Android (or JVM) artifact of a multiplatform library."""
    m = fetch(base(g, a, v) + '.module')
    if not m:
        return g, a, v
    for platform in ('androidJvm', 'jvm'):
        for var in json.loads(m).get('variants', []):
            at = var.get('attributes', {})
            if at.get('org.jetbrains.kotlin.platform.type') == platform and at.get('org.gradle.usage') == 'java-runtime' \
                    and 'available-at' in var:
                t = var['available-at']
                return t['group'], t['module'], t['version']
    return g, a, v

def pom(g, a, v):
    data = fetch(base(g, a, v) + '.pom')
    if not data:
        sys.exit('no pom for %s:%s:%s' % (g, a, v))
    return ET.fromstring(data)

def props(root, g, a, v):
    p = {'project.version': v, 'project.groupId': g, 'version': v, 'pom.version': v}
    parent = root.find(NS + 'parent')
    if parent is not None:
        pg, pa, pv = (parent.findtext(NS + x) for x in ('groupId', 'artifactId', 'version'))
        pp, pdm = props(pom(pg, pa, pv), pg, pa, pv)
        own = root.findtext(NS + 'version') or pv
        p.update(pp); p.update({'project.parent.version': pv, 'project.version': own, 'version': own, 'pom.version': own})
    else:
        pdm = {}
    for e in root.find(NS + 'properties') or []:
        p[e.tag.replace(NS, '')] = (e.text or '').strip()
    dm = dict(pdm)
    for d in root.findall(NS + 'dependencyManagement/' + NS + 'dependencies/' + NS + 'dependency'):
        dm[(d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId'))] = d.findtext(NS + 'version')
    return p, dm

def subst(s, p):
    for _ in range(5):
        s = re.sub(r'\$\{([^}]+)\}', lambda m: p.get(m.group(1), m.group(0)), s)
    return s

def deps(g, a, v):
    root = pom(g, a, v)
    p, dm = props(root, g, a, v)
    out = []
    for d in root.findall(NS + 'dependencies/' + NS + 'dependency'):
        if d.findtext(NS + 'scope', 'compile') not in ('compile', 'runtime') or d.findtext(NS + 'optional') == 'true':
            continue
        dg, da = subst(d.findtext(NS + 'groupId'), p), subst(d.findtext(NS + 'artifactId'), p)
        dv = d.findtext(NS + 'version') or dm.get((dg, da))
        if dv is None:
            continue
        dv = subst(dv, p).strip('[]()').split(',')[0]
        out.append((dg, da, dv))
    packaging = root.findtext(NS + 'packaging', 'jar')
    return out, packaging

def vkey(v):
    return [(int(x) if x.isdigit() else -1, x) for x in re.split(r'[.\-]', v)]

def main():
    os.chdir(os.path.join(os.path.dirname(__file__), '..'))
    roots = [l.split() [0] for l in open('tools/deps.txt') if l.strip() and not l.startswith('#')]
    pinned = {}
    for r in roots:
        g, a, v = r.split(':')
        pinned[(g, a)] = v
    chosen = {}
    todo = [tuple(r.split(':')) for r in roots]
    seen = set()
    info = {}
    missing = []
    while todo:
        batch = []
        for g, a, v in todo:
            for suffix in ('-android', '-jvm', ''):
                if (g, a + suffix) in chosen:
                    a = a + suffix
                    break
            if (g, a) in chosen and vkey(chosen[(g, a)]) >= vkey(v):
                continue
            if not fetch(base(g, a, v) + '.pom'):
                missing.append((g, a, v))
                continue
            g, a, v = redirect(g, a, v)
            if '%s:%s' % (g, a) in SKIP:
                continue
            if (g, a) in pinned:
                v = pinned[(g, a)]
            old = chosen.get((g, a))
            if old is None or vkey(v) > vkey(old):
                chosen[(g, a)] = v
            if (g, a, chosen[(g, a)]) not in seen:
                seen.add((g, a, chosen[(g, a)]))
                batch.append((g, a, chosen[(g, a)]))
        with ThreadPoolExecutor(16) as ex:
            results = list(ex.map(lambda t: (t, deps(*t)), batch))
        todo = []
        for t, (ds, packaging) in results:
            info[t] = packaging
            todo.extend(ds)
    for g, a, v in missing:
        if not any((g, a + x) in chosen for x in ('', '-android', '-jvm')):
            print('not served: %s:%s:%s' % (g, a, v))
    # align versions within AndroidX groups
    for (g, a), v in list(chosen.items()):
        key = '%s:%s' % (g, a)
        grp = [p for p in ALIGN if key.startswith(p)]
        if not grp or (g, a) in pinned:
            continue
        best = max((vv for (gg, aa), vv in chosen.items() if ('%s:%s' % (gg, aa)).startswith(grp[0])), key=vkey)
        if best != v and fetch(base(g, a, best) + '.pom'):
            chosen[(g, a)] = best
    lines = []
    for (g, a), v in sorted(chosen.items()):
        if (g, a + '-android') in chosen or (g, a + '-jvm') in chosen:
            continue  # the multiplatform root: its platform artifact stands in the list
        t = info.get((g, a, v))
        if t is None:
            t = deps(g, a, v)[1]
        typ = 'aar' if t == 'aar' else 'jar'
        if typ == 'jar' and t not in ('jar', 'bundle') and not fetch(base(g, a, v) + '.jar'):
            continue  # metadata-only module
        lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                     % (g, a, v, '<type>aar</type>' if typ == 'aar' else ''))
    text = open('pom.xml').read()
    text = re.sub(r'(<!-- deps:begin -->\n).*?(\s*<!-- deps:end -->)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text, flags=re.S)
    open('pom.xml', 'w').write(text)
    print('%d artifacts' % len(lines))

main()
