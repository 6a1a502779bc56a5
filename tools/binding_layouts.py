#!/usr/bin/env python3
"""Writes the layouts of the project's generated ViewBinding classes (Java classes that implement ViewBinding).

Each binding's layout is named from the class (FooBarBinding -> foo_bar.xml, FooBarBinding2 -> foo_bar2.xml) unless
its inflate() already names R.layout.x. The layout holds just the views that bind() looks up, by id and type: the
root is getRoot()'s type (<merge> when inflate() attaches to the parent), the others are its children in lookup
order; a view that bind() hands to another binding's bind() is an <include> of that binding's layout.
A view class that is not on the compile classpath (target/classindex.txt, `tools/candidates.py --index`) is written
as its nearest base class that is.

  tools/binding_layouts.py [--rewrite] [files or folders of bindings ...]
--rewrite also points the bindings' ids and layouts that stand under holder names (ResourceIds3.x, ViewIds.x,
LayoutIds2.x ...) at R.id.x / R.layout.x. Where one binding stands in several packages (groups.txt), the fullest
copy is the one that is written (--pick lists them)."""
import os, re, sys, json, collections

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res/layout')
GROUPS = '/work/shared/groups.txt'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'

ABSTRACT = {'android.view.ViewGroup': 'android.widget.FrameLayout', 'android.widget.CompoundButton': 'android.widget.CheckBox',
            'android.widget.AbsListView': 'android.widget.ListView', 'android.widget.AdapterView': 'android.widget.ListView',
            'android.widget.AbsSeekBar': 'android.widget.SeekBar', 'android.widget.AbsSpinner': 'android.widget.Spinner'}
SCROLLS = {'android.widget.ScrollView', 'android.widget.HorizontalScrollView', 'androidx.core.widget.NestedScrollView'}


def strip_comments(s):
    s = re.sub(r'/\*.*?\*/', '', s, flags=re.S)
    return re.sub(r'//[^\n]*', '', s)


def parse(path):
    s = strip_comments(open(path).read())
    d = {'path': os.path.relpath(path, SRC)}
    m = re.search(r'^\s*package ([\w.]+);', s, re.M)
    d['pkg'] = m.group(1) if m else ''
    d['cls'] = re.search(r'class (\w+) implements ViewBinding', s).group(1)
    d['imports'] = dict((i.split('.')[-1], i) for i in re.findall(r'^\s*import ([\w.]+);', s, re.M))
    m = re.search(r'public\s+([\w.]+)\s+getRoot\(\)', s)
    d['root'] = m.group(1) if m else 'View'
    m = re.search(r'static \w+ bind\(\s*(?:@\w+\s+)*(?:final\s+)?View\s+(\w+)\s*\)', s)
    d['rootparam'] = m.group(1) if m else 'rootView'
    i = s.find(' bind(')
    body = s[i:] if i >= 0 else ''
    inf = re.search(r'\w+\.inflate\(\s*([\w.]+)\s*,\s*\w+\s*(,\s*\w+\s*)?\)', s)
    d['inflate'] = inf.group(1) if inf else None
    d['merge'] = bool(inf and not inf.group(2))
    rx = re.compile(r'(?P<assign>\b(?P<avar>\w+)\s*=\s*(?P<aval>[A-Za-z_][\w.]*\.[A-Za-z_]\w*)\s*;)'
                    r'|(?P<find>(?:final\s+)?(?P<ftype>[\w.]+)(?:<[^>]*>)?\s+(?P<fvar>\w+)\s*=\s*(?:\([\w.]+\)\s*)?'
                    r'(?:ViewBindings\.findChildViewById\(\s*\w+\s*,|\w+\.findViewById\()\s*(?P<fid>[\w.]+)\s*\))'
                    r'|(?P<inc>(?:final\s+)?(?P<itype>\w+)\s+(?P<ivar>\w+)\s*=\s*(?P<icls>[\w.]+)\.bind\(\s*(?P<iarg>\w+)\s*\))')
    idvars, finds, incs = {}, [], []
    for m in rx.finditer(body):
        if m.group('assign'):
            idvars[m.group('avar')] = m.group('aval')
        elif m.group('find'):
            fid = m.group('fid')
            finds.append([m.group('ftype'), m.group('fvar'), fid if '.' in fid else idvars.get(fid, fid)])
        else:
            incs.append([m.group('icls'), m.group('iarg')])
    d['finds'], d['incs'] = finds, incs
    # a field that is the root itself: the root has that id
    fields = re.findall(r'public final ([\w.]+) (\w+);', s)
    d['fields'] = fields
    m = re.search(r'new ' + d['cls'] + r'\(([^;]*)\);', body)
    args = [a.strip() for a in m.group(1).split(',')] if m else []
    ctor = re.search(r'private ' + d['cls'] + r'\(([^)]*)\)\s*\{(.*?)\}', s, re.S)
    d['rootfield'] = None
    if ctor and args:
        params = [p.split()[-1] for p in ctor.group(1).split(',') if p.strip()]
        assigns = dict(re.findall(r'this\.(\w+)\s*=\s*(\w+)\s*;', ctor.group(2)))
        for f, p in assigns.items():
            if p in params and params.index(p) < len(args) and f in dict((n, t) for t, n in fields).keys():
                a = args[params.index(p)]
                if re.fullmatch(r'(\([\w.]+\)\s*)?' + d['rootparam'], a) and params.index(p) > 0:
                    d['rootfield'] = f
    return d


def find_bindings(paths):
    out = []
    for top in paths:
        top = os.path.join(SRC, top) if not os.path.isabs(top) else top
        walk = [(os.path.dirname(top), [], [os.path.basename(top)])] if os.path.isfile(top) else os.walk(top)
        for d, _, fs in walk:
            for f in fs:
                if f.endswith('.java') and not re.search(r'\.\d+\.java$', f):
                    p = os.path.join(d, f)
                    if 'implements ViewBinding' in open(p).read():
                        out.append(parse(p))
    return out


def load_groups():
    groups, cur = [], None
    for line in open(GROUPS):
        if line.startswith('#') or not line.strip():
            continue
        if not line.startswith(' '):
            cur = []
            groups.append(cur)
            continue
        parts = line.strip().lstrip('* ').split('\t')
        if len(parts) >= 2:
            cur.append((parts[1], line.strip().startswith('*')))
    return groups


def snake(cls):
    m = re.fullmatch(r'(\w+?)Binding(\d*)', cls)
    base, num = (m.group(1), m.group(2)) if m else (cls, '')
    return re.sub(r'(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])', '_', base).lower() + num


class Classes:
    def __init__(self):
        p = os.path.join(ROOT, 'target/classindex.txt')
        self.index = set(open(p).read().split()) if os.path.exists(p) else set()
        self.srcfiles = {}

    def known(self, fq):
        return fq in self.index

    def source(self, fq):
        base = os.path.join(SRC, fq.replace('.', '/'))
        for ext in ('.java', '.kt'):
            if os.path.exists(base + ext):
                return base + ext
        return None

    def resolve(self, b, t):
        t = t.split('<')[0]
        head = t.split('.')[0]
        if head[0].islower():
            return t
        if head in b['imports']:
            return b['imports'][head] + t[len(head):]
        if self.source(b['pkg'] + '.' + head) or (b['pkg'] + '.' + head) in self.index:
            return b['pkg'] + '.' + t
        for p in ('android.widget.', 'android.view.', 'android.webkit.'):
            if p + t in self.index:
                return p + t
        return b['pkg'] + '.' + t

    def base_of(self, fq):
        """The class itself when it is on the classpath, else its nearest base that is."""
        seen = set()
        while fq and not self.known(fq) and fq not in seen:
            seen.add(fq)
            p = self.source(fq)
            if not p:
                return None
            s = strip_comments(open(p).read())
            imports = dict((i.split('.')[-1], i) for i in re.findall(r'^\s*import ([\w.]+)', s, re.M))
            name = fq.split('.')[-1]
            if p.endswith('.java'):
                m = re.search(r'class\s+' + name + r'\b[^{]*?\bextends\s+([\w.]+)', s)
            else:
                m = re.search(r'class\s+' + name + r'\b[^{]*?\)\s*:\s*([\w.]+)\s*\(', s, re.S) or \
                    re.search(r'class\s+' + name + r'\b[^{(]*:\s*([\w.]+)\s*\(', s)
            if not m:
                return None
            sup = m.group(1)
            pkg = fq.rsplit('.', 1)[0]
            fq = sup if sup[0].islower() else imports.get(sup.split('.')[0], None)
            if fq is None:
                fq = next((q + sup for q in ('android.widget.', 'android.view.') if q + sup in self.index), pkg + '.' + sup)
        return fq if fq and self.known(fq) else None


def tag(classes, fq, has_children=False):
    fq = ABSTRACT.get(fq, fq)
    real = classes.base_of(fq) if classes.index else fq
    if real is None:
        real = 'android.widget.FrameLayout' if has_children else 'android.view.View'
    real = ABSTRACT.get(real, real)
    if real == 'android.view.View' and has_children:
        real = 'android.widget.FrameLayout'
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if real.startswith(p) and '.' not in real[len(p):]:
            return real[len(p):], None
    # an inner class is written as <view class="Outer$Inner">
    parts = real.split('.')
    first = next((i for i, x in enumerate(parts) if x[0].isupper()), len(parts) - 1)
    if first < len(parts) - 1:
        return 'view', '.'.join(parts[:first + 1]) + '$' + '$'.join(parts[first + 1:])
    return real, None


def is_r(ref):
    return re.search(r'(^|\.)R\.(id|layout)\.\w+$', ref) is not None


def holder_value(classes, b, ref):
    """A holder member that exists as a number keeps its holder (its value stays; decode none)."""
    h, member = ref.rsplit('.', 1)
    fq = h if h[0].islower() else b['imports'].get(h.split('.')[0], b['pkg'] + '.' + h)
    p = classes.source(fq)
    if p and re.search(r'\b' + re.escape(member) + r'\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', open(p).read()):
        return True
    return False


def main():
    args = sys.argv[1:]
    rewrite = '--rewrite' in args
    pick = '--pick' in args
    args = [a for a in args if not a.startswith('--')]
    classes = Classes()
    found = find_bindings(args or ['.'])
    by_path = {b['path']: b for b in found}
    # one copy of each binding that stands in several packages: the fullest (groups.txt)
    rep = {}
    for g in load_groups():
        paths = [p for p, _ in g if p in by_path]
        if len(paths) > 1:
            full = next((p for p, star in g if star and p in by_path), paths[0])
            for p in paths:
                rep.setdefault(p, full)
    chosen = [b for b in found if rep.get(b['path'], b['path']) == b['path']]
    if pick:
        for b in found:
            if rep.get(b['path'], b['path']) != b['path']:
                print(b['path'], rep[b['path']])
        return
    by_fq = {b['pkg'] + '.' + b['cls']: b for b in found}
    aar_layouts = set()
    for d, _, fs in os.walk(os.path.join(ROOT, 'target/aars')):
        if os.path.basename(d).startswith('layout'):
            aar_layouts.update(f[:-4] for f in fs)
    # layout names: R.layout.x where the binding names one, else from the class; a clash between two different
    # bindings takes the package's last part
    layout_of, taken = {}, {}
    order = sorted(chosen, key=lambda b: (not (b['inflate'] and is_r(b['inflate'])), b['path']))
    for b in order:
        name = b['inflate'].rsplit('.', 1)[1] if b['inflate'] and is_r(b['inflate']) else snake(b['cls'])
        if name in aar_layouts or (name in taken and not (b['inflate'] and is_r(b['inflate']))):
            name = name + '_' + b['pkg'].split('.')[-1]
        n, i = name, 2
        while n in taken and not (b['inflate'] and is_r(b['inflate'])):
            n, i = name + str(i), i + 1
        taken.setdefault(n, []).append(b['path'])
        layout_of[b['path']] = n
    for p, r in rep.items():
        if p != r:
            layout_of[p] = layout_of[r]
    specs = collections.OrderedDict()
    for b in order:
        name = layout_of[b['path']]
        inc_by_var = {}
        for icls, iarg in b['incs']:
            fq = icls if icls[0].islower() else classes.resolve(b, icls)
            ib = by_fq.get(fq)
            inc_by_var[iarg] = layout_of.get(ib['path']) if ib else None
        kids = []
        for ftype, fvar, ref in b['finds']:
            member = ref.rsplit('.', 1)[-1]
            if fvar in inc_by_var:
                kids.append(('include', member, inc_by_var[fvar]))
            else:
                kids.append(('view', member, classes.resolve(b, ftype)))
        for icls, iarg in b['incs']:
            if iarg == b['rootparam'] and inc_by_var.get(iarg):
                kids.append(('include', None, inc_by_var[iarg]))
        spec = specs.setdefault(name, {'root': classes.resolve(b, b['root']), 'merge': b['merge'], 'rootid': b['rootfield'],
                                       'kids': [], 'owners': []})
        spec['owners'].append(b['path'])
        have = {k[1] for k in spec['kids'] if k[1]}
        for k in kids:
            if k[1] is None or k[1] not in have:
                spec['kids'].append(k)
                have.add(k[1])
    os.makedirs(RES, exist_ok=True)
    # a layout name that a file can't carry (upper case) is an alias in values of a file with the name in lower case
    files, aliases = {}, []
    for name in specs:
        f = name
        if not re.fullmatch(r'[a-z0-9_]+', name):
            f = name.lower() + '_layout'
            aliases.append((name, f))
        files[name] = f
    for name, spec in specs.items():
        open(os.path.join(RES, files[name] + '.xml'), 'w').write(render(classes, spec, set(specs), files))
    alias_file = os.path.join(ROOT, 'src/main/res/values/layouts_bindings.xml')
    if aliases:
        open(alias_file, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(
            '    <item name="%s" type="layout">@layout/%s</item>\n' % a for a in aliases) + '</resources>\n')
    if rewrite:
        for b in chosen:
            rewrite_binding(classes, b, layout_of[b['path']])
    json.dump({'layouts': {p: layout_of[p] for p in layout_of}, 'rep': rep}, open(os.path.join(ROOT, 'target/binding_layouts.json'), 'w'), indent=1)
    print(len(specs), 'layouts for', len(chosen), 'bindings;', len(found) - len(chosen), 'copies point at the fullest')


def render(classes, spec, layouts, files):
    ns = ' xmlns:android="%s"' % ANDROID_NS
    wh = 'android:layout_width="match_parent" android:layout_height="wrap_content"'
    lines = []
    kids = spec['kids']
    for kind, vid, what in kids:
        if kind == 'include' and what in layouts:
            lines.append('<include%s layout="@layout/%s" />' % ((' android:id="@+id/%s"' % vid) if vid else '', files[what]))
        else:
            if kind == 'include':
                what = 'android.view.View'
            t, cls = tag(classes, what)
            attrs = (' class="%s"' % cls if cls else '') + (' android:id="@+id/%s"' % vid if vid else '')
            lines.append('<%s%s %s />' % (t, attrs, wh))
    if spec['merge']:
        body = '\n'.join('    ' + l for l in lines)
        return '<?xml version="1.0" encoding="utf-8"?>\n<merge%s>\n%s\n</merge>\n' % (ns, body)
    t, cls = tag(classes, spec['root'], bool(lines))
    rootattrs = (' class="%s"' % cls if cls else '') + (' android:id="@+id/%s"' % spec['rootid'] if spec['rootid'] else '')
    full = 'android:layout_width="match_parent" android:layout_height="match_parent"'
    if not lines:
        return '<?xml version="1.0" encoding="utf-8"?>\n<%s%s%s\n    %s />\n' % (t, ns, rootattrs, full)
    wrap = (ABSTRACT.get(spec['root'], spec['root']) in SCROLLS or t in ('ScrollView', 'HorizontalScrollView')
            or t.endswith('NestedScrollView')) and len(lines) > 1
    if wrap:
        inner = '\n'.join('        ' + l for l in lines)
        body = '    <LinearLayout %s\n        android:orientation="vertical">\n%s\n    </LinearLayout>' % (wh, inner)
    else:
        body = '\n'.join('    ' + l for l in lines)
    return '<?xml version="1.0" encoding="utf-8"?>\n<%s%s%s\n    %s>\n%s\n</%s>\n' % (t, ns, rootattrs, full, body, t)


def rewrite_binding(classes, b, layout):
    p = os.path.join(SRC, b['path'])
    s = orig = open(p).read()
    subs = {}
    for _, _, ref in b['finds']:
        if '.' in ref and not is_r(ref) and not holder_value(classes, b, ref):
            subs[ref] = 'R.id.' + ref.rsplit('.', 1)[1]
    if b['inflate'] and '.' in b['inflate'] and not is_r(b['inflate']) and not holder_value(classes, b, b['inflate']):
        subs[b['inflate']] = 'R.layout.' + layout
    for ref, new in subs.items():
        s = re.sub(r'(?<![\w.])' + re.escape(ref) + r'(?!\w)', new, s)
    if s == orig:
        return
    lines = s.split('\n')
    code = strip_comments(s)
    out = []
    holders = {ref.split('.')[0] for ref in subs if ref[0].isupper()}
    need_r = b['pkg'] != 'com.obvivio.basic' and not re.search(r'^\s*import [\w.]+\.R;', s, re.M)
    rest = re.sub(r'^\s*import .*$', '', code, flags=re.M)
    for l in lines:
        m = re.match(r'\s*import ([\w.]+)\.(\w+);', l)
        if m and m.group(2) in holders and not re.search(r'(?<![\w.])' + m.group(2) + r'\b', rest):
            if need_r:
                out.append('import com.obvivio.basic.R;')
                need_r = False
            continue
        out.append(l)
    s = '\n'.join(out)
    if need_r and re.search(r'(?<![\w.])R\.(id|layout)\.', s):
        last = [m.end() for m in re.finditer(r'^\s*import [\w.]+;[^\n]*$', s, re.M)]
        at = last[-1] if last else re.search(r'^\s*package [\w.]+;', s, re.M).end()
        s = s[:at] + '\nimport com.obvivio.basic.R;' + s[at:]
    open(p, 'w').write(s)


if __name__ == '__main__':
    main()
