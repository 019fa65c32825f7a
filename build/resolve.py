#!/usr/bin/env python3
"""Gradle-style dependency resolution for a Maven-built Android project (a lock-file generator).

Why: Maven alone mis-resolves the androidx/Google graph:
  * "nearest wins" instead of Gradle's "highest wins", and a hard failure on conflicting hard ranges
    (androidx POMs say [1.7.0] here and [1.12.4] there);
  * POMs name AARs without <type>aar</type> (e.g. hilt-android -> androidx.fragment:fragment), so Maven
    looks for a .jar that does not exist;
  * Kotlin-multiplatform "root" modules (androidx.compose.ui:ui, lifecycle-runtime-compose, ...) only
    point at their -android variant in Gradle module metadata (.module), which Maven ignores.
What it does: reads the direct dependencies of pom.xml, walks the graph using .module files (the
android/jvm runtime variant, following "available-at") or the POM when there is no .module, takes the
highest version asked for each groupId:artifactId, and rewrites two generated blocks of pom.xml:
  <!-- BEGIN pins (build/resolve.py) --> ... <!-- END pins -->           (in dependencyManagement)
      every resolved module: version, type (aar|jar), and an exclusion of *:* so Maven adds nothing
  <!-- BEGIN resolved (build/resolve.py) --> ... <!-- END resolved -->   (in dependencies)
      every resolved module that is not declared by hand (scope compile, or test if only tests reach it)
POMs/.module files come from ~/.m2 or, when missing, from Maven Central (so run it online once; the
result is committed in pom.xml and the build itself needs nothing else).
Run again after adding or bumping a hand-written dependency:   python3 build/resolve.py [pom.xml]
"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET
from collections import defaultdict

REPO = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
CENTRAL = 'https://repo.maven.apache.org/maven2'
POM = sys.argv[1] if len(sys.argv) > 1 else 'pom.xml'
NS = '{http://maven.apache.org/POM/4.0.0}'
SKIP = {('org.robolectric', 'android-all'), ('org.jetbrains.kotlin', 'kotlin-stdlib-common')}  # provided by hand; stdlib-common 2.x has no jar
warnings = []
unserved = set()  # (g,a,v) with no POM on Central
missing = []   # (from, (g,a)) deps with no version (usually kotlin-stdlib from a platform)

def get(g, a, v, ext):
    rel = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    path = os.path.join(REPO, rel)
    miss = path + '.missing'
    if os.path.exists(path):
        return path
    if os.path.exists(miss):
        return None
    try:
        data = urllib.request.urlopen(f'{CENTRAL}/{rel}', timeout=30).read()
    except Exception:
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(miss, 'w').close()
        return None
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)
    return path

def t(el, name):
    x = el.find(NS + name)
    return x.text.strip() if x is not None and x.text else None

def sub(s, p):
    if s is None:
        return None
    for _ in range(6):
        s2 = re.sub(r'\$\{([^}]+)\}', lambda m: p.get(m.group(1), m.group(0)), s)
        if s2 == s:
            break
        s = s2
    return s

def norm(v):
    m = re.fullmatch(r'\s*[\[(]([^,\])]*)(?:,([^\])]*))?[\])]\s*', v or '')
    if m:
        lo, hi = (m.group(1) or '').strip(), (m.group(2) or '').strip()
        return hi if (hi and v.strip().endswith(']')) else lo
    return v

QUAL = {'alpha': 1, 'a': 1, 'beta': 2, 'b': 2, 'milestone': 3, 'm': 3, 'rc': 4, 'cr': 4,
        'snapshot': 5, '': 6, 'ga': 6, 'final': 6, 'release': 6, 'sp': 7}
def vkey(v):
    key = [(1, int(x), '') if x.isdigit() else (0, QUAL.get(x.lower(), 6.5), x.lower())
           for x in re.findall(r'\d+|[a-zA-Z]+', v)]
    while key and key[-1] == (1, 0, ''):
        key.pop()
    return key + [(0, 6, '')]

# ---- POM fallback (with parents, properties, dependencyManagement incl. imported BOMs) ----
def pom_model(g, a, v, depth=0):
    path = get(g, a, v, 'pom')
    if not path or depth > 6:
        return {}, {}, None
    root = ET.parse(path).getroot()
    props, mg = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pp, pm, _ = pom_model(t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version'), depth + 1)
        props.update(pp); mg.update(pm)
        props.update({'project.parent.version': t(par, 'version'), 'parent.version': t(par, 'version')})
    pe = root.find(NS + 'properties')
    for c in (pe if pe is not None else []):
        props[c.tag.replace(NS, '')] = (c.text or '').strip()
    pg = t(root, 'groupId') or (t(par, 'groupId') if par is not None else g)
    props.update({'project.version': v, 'version': v, 'pom.version': v, 'project.groupId': pg,
                  'project.artifactId': a})
    dm = root.find(f'{NS}dependencyManagement/{NS}dependencies')
    for d in (dm if dm is not None else []):
        dg, da, dv = sub(t(d, 'groupId'), props), sub(t(d, 'artifactId'), props), sub(t(d, 'version'), props)
        if t(d, 'scope') == 'import':
            _, im, _ = pom_model(dg, da, dv, depth + 1)
            for k, x in im.items():
                mg.setdefault(k, x)
        else:
            mg[(dg, da)] = dv
    return props, mg, root

def deps_from_pom(g, a, v):
    props, mg, root = pom_model(g, a, v)
    if root is None:
        unserved.add((g, a, v))
        return None, []
    typ = 'aar' if t(root, 'packaging') == 'aar' else 'jar'
    out = []
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        sc = t(d, 'scope') or 'compile'
        if sc in ('test', 'provided', 'system', 'import') or t(d, 'optional') == 'true':
            continue
        dg, da = sub(t(d, 'groupId'), props), sub(t(d, 'artifactId'), props)
        dv = sub(t(d, 'version'), props) or mg.get((dg, da))
        if not dv or '${' in dv:
            warnings.append(f'{g}:{a}:{v}: no version for {dg}:{da}')
            continue
        out.append((dg, da, norm(dv)))
    return typ, out

# ---- Gradle module metadata ----
def pick_variant(m):
    best, score = None, -1
    for var in m.get('variants', []):
        at = var.get('attributes', {})
        if at.get('org.gradle.usage') != 'java-runtime' or at.get('org.gradle.category', 'library') != 'library':
            continue
        if at.get('org.gradle.docstype'):
            continue
        s = {'androidJvm': 3, 'jvm': 2}.get(at.get('org.jetbrains.kotlin.platform.type'), 1)
        if at.get('org.gradle.jvm.environment') == 'android':
            s += 1
        if s > score:
            best, score = var, s
    return best

def resolve_module(g, a, v):
    """-> (g, a, v, type, deps, constraints) with redirects followed."""
    for _ in range(3):
        path = get(g, a, v, 'module')
        if not path:
            typ, deps = deps_from_pom(g, a, v)
            return g, a, v, typ, deps, []
        var = pick_variant(json.load(open(path)))
        if var is None:
            typ, deps = deps_from_pom(g, a, v)
            return g, a, v, typ, deps, []
        if 'available-at' in var:
            aa = var['available-at']
            g, a, v = aa['group'], aa['module'], aa['version']
            continue
        files = [f['name'] for f in var.get('files', [])]
        typ = 'aar' if any(f.endswith('.aar') for f in files) else ('jar' if files else 'pom')
        def ver(d):
            vv = d.get('version', {})
            return vv.get('strictly') or vv.get('requires') or vv.get('prefers')
        plat = lambda d: d.get('attributes', {}).get('org.gradle.category') in ('platform', 'enforced-platform')
        bom = {}
        for d in var.get('dependencies', []):
            if plat(d) and ver(d):
                bom.update(pom_model(d['group'], d['module'], ver(d))[1])
        deps = [(d['group'], d['module'], ver(d) or bom.get((d['group'], d['module'])))
                for d in var.get('dependencies', []) if not plat(d)]
        for d in deps:
            if not d[2]:
                missing.append((f'{g}:{a}:{v}', (d[0], d[1])))
        deps = [d for d in deps if d[2]]
        cons = [(d['group'], d['module'], ver(d)) for d in var.get('dependencyConstraints', []) if ver(d)]
        return g, a, v, typ, deps, cons
    raise SystemExit(f'redirect loop at {g}:{a}:{v}')

def main():
    root = ET.parse(POM).getroot()
    pe = root.find(NS + 'properties')
    props = {c.tag.replace(NS, ''): (c.text or '').strip() for c in (pe if pe is not None else [])}
    # hand-written dependencyManagement entries (outside the generated block) are forced versions
    handtext = re.sub(r'<!-- BEGIN (pins|resolved) \(build/resolve.py\) -->.*?<!-- END \1 -->', '', open(POM).read(), flags=re.S)
    forced = {}
    for d in ET.fromstring(handtext).findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        if t(d, 'scope') != 'import':
            forced[(t(d, 'groupId'), t(d, 'artifactId'))] = sub(t(d, 'version'), props)
    declared = []
    for d in ET.fromstring(handtext).findall(f'{NS}dependencies/{NS}dependency'):
        g, a = t(d, 'groupId'), t(d, 'artifactId')
        if (g, a) in SKIP:
            continue
        declared.append((g, a, sub(t(d, 'version'), props), t(d, 'scope') or 'compile', t(d, 'type') or 'jar'))
    best = {}          # (g,a) -> version requested (max)
    cons = defaultdict(list)
    info = {}          # (g,a,v) -> resolved tuple (cache)
    alias = {}         # requested (g,a) -> real (g,a) after redirect
    def res(g, a, v):
        k = (g, a, v)
        if k not in info:
            info[k] = resolve_module(g, a, v)
        return info[k]
    for g, a, v, sc, ty in declared:
        best[(g, a)] = forced.get((g, a), v)
    for rnd in range(50):
        changed = False
        reach = {}     # real (g,a) -> 'compile'|'test'
        realv = {}     # real (g,a) -> version
        types = {}
        stack = [((g, a), 'test' if sc == 'test' else 'compile') for g, a, v, sc, ty in declared]
        seen = set()
        while stack:
            ga, scope = stack.pop()
            if (ga, scope) in seen:
                continue
            seen.add((ga, scope))
            rg, ra, rv, typ, deps, cs = res(ga[0], ga[1], best[ga])
            real = (rg, ra)
            if real != ga:
                alias[ga] = real
            if real in realv and vkey(realv[real]) > vkey(rv):
                rv = realv[real]           # an older request redirected here: keep the higher
            else:
                realv[real] = rv
            types[real] = typ
            if reach.get(real) != 'compile':
                reach[real] = scope
            for c in cs:
                cons[(c[0], c[1])].append(c[2])
            for dg, da, dv in deps:
                if (dg, da) in SKIP:
                    continue
                dv = forced.get((dg, da), norm(dv))
                if (dg, da) not in best or vkey(dv) > vkey(best[(dg, da)]):
                    best[(dg, da)] = dv
                    changed = True
                stack.append(((dg, da), scope))
        # constraints raise versions of modules that are in the graph
        for ga in list(best):
            for cv in ([] if ga in forced else cons.get(ga, [])):
                if vkey(cv) > vkey(best[ga]):
                    best[ga] = cv; changed = True
        # a redirected module and its target must agree (e.g. ui -> ui-android)
        for ga, real in alias.items():
            if real in best and vkey(best[ga]) > vkey(best[real]):
                best[real] = best[ga]; changed = True
        if not changed:
            break
    # final versions of real modules
    final = {}
    for real in reach:
        v = realv[real]
        if real in best and vkey(best[real]) > vkey(v):
            v = best[real]
        final[real] = v
    decl = {(g, a): (v, sc, ty) for g, a, v, sc, ty in declared}
    pins, deps_out = [], []
    ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    for (g, a) in sorted(final):
        v, typ = final[(g, a)], types[(g, a)]
        if typ == 'pom':
            continue
        tt = '<type>aar</type>' if typ == 'aar' else ''
        if (g, a) not in forced:
          pins.append(f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tt}{ex}</dependency>')
        if (g, a) in decl:
            dv, dsc, dty = decl[(g, a)]
            if dv and vkey(v) > vkey(dv):
                warnings.append(f'declared {g}:{a}:{dv} but the graph asks for {v}: bump it in pom.xml')
            if dty != typ:
                warnings.append(f'declared {g}:{a} as type {dty}, it is {typ}')
            continue
        sc = '' if reach[(g, a)] == 'compile' else '<scope>test</scope>'
        deps_out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tt}{sc}</dependency>')
    for g, a, v in sorted(unserved):
        if best.get((g, a)) == v:
            warnings.append(f'{g}:{a}:{v} is not served (no POM): pick another version')
    for frm, ga in missing:
        if ga not in decl and ga not in forced and ga not in final:
            warnings.append(f'{frm}: no version for {ga[0]}:{ga[1]} (declare it)')
    for ga, real in alias.items():
        if ga in decl:
            warnings.append(f'declared {ga[0]}:{ga[1]} is a multiplatform root; declare {real[0]}:{real[1]} instead')
    text = open(POM).read()
    for name, lines in (('pins', pins), ('resolved', deps_out)):
        pat = r'(<!-- BEGIN %s \(build/resolve.py\) -->).*?(\n\s*<!-- END %s -->)' % (name, name)
        if not re.search(pat, text, flags=re.S):
            sys.exit(f'markers for {name} not found in {POM}')
        text = re.sub(pat, lambda m: m.group(1) + '\n' + '\n'.join(lines) + m.group(2), text, flags=re.S)
    open(POM, 'w').write(text)
    n_aar = sum('<type>aar</type>' in x for x in pins)
    print(f'resolve.py: {len(pins)} modules ({n_aar} aar), {len(deps_out)} added to <dependencies>')
    for w in sorted(set(warnings)):
        print('  WARNING', w)

main()
