# Stands in for kotlinx.android.synthetic: one Views.kt per res/layout/*.xml, with a property per view id.
# The properties get no declared type: Class.cast (plain Java, no nullability annotations) gives them
# a platform type (TextView!) as the old plugin did, so both `tv_name.text = ""` and `tv_name?.text` compile.
import os, sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
PKG = {'View': 'android.view.', 'ViewStub': 'android.view.', 'SurfaceView': 'android.view.',
       'TextureView': 'android.view.', 'WebView': 'android.webkit.'}
res, out, pkg = sys.argv[1:4]
for f in sorted(os.listdir(os.path.join(res, 'layout'))):
    if not f.endswith('.xml'):
        continue
    name = f[:-4]; ids = {}
    for el in ET.parse(os.path.join(res, 'layout', f)).iter():
        i = el.get(A + 'id', '')
        if not i.startswith(('@+id/', '@id/')) or el.tag in ('fragment', 'merge', 'requestFocus'):
            continue
        t = el.get('class', 'View') if el.tag == 'view' else 'View' if el.tag == 'include' else el.tag
        ids.setdefault(i.split('/')[1], t if '.' in t else PKG.get(t, 'android.widget.') + t)
    d = os.path.join(out, 'kotlinx/android/synthetic/main', name); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'Views.kt'), 'w') as o:
        o.write(f'package kotlinx.android.synthetic.main.{name}\n\n')
        for i, t in ids.items():
            o.write(f'val android.app.Activity.{i} get() = {t}::class.java.cast(findViewById<android.view.View>({pkg}.R.id.{i}))\n')
            o.write(f'val androidx.fragment.app.Fragment.{i} get() = {t}::class.java.cast(view?.findViewById<android.view.View>({pkg}.R.id.{i}))\n')
