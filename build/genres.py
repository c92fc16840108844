#!/usr/bin/env python3
"""Generates the plain placeholder Android resources that the code refers to.

Scans every .java/.kt file under src/main/java and stubs/ for references to the project's R
classes (com.caldavex, com.daldaren.basicres, com.daldaren.component.commonlib,
com.daldaren.yuntongxun.sdk, com.daldaren.video: one resource set), finds the names that neither
src/main/res nor the AAR libraries (target/aar-res/*/res) define, and adds only those:
strings, colours, dimens, arrays, styles, styleables, anims, menus, raw files, drawables (tiny
solid PNGs), layouts (with the views that the code looks up) and ids.

Re-runnable. Files it wrote are listed with their hashes in build/genres.sums: such a file is
rewritten or removed on the next run only while it is unchanged; a file edited by hand (or any
other file) is treated as an existing resource and never touched.
"""
import colorsys
import hashlib
import io
import os
import re
import struct
import sys
import wave
import zlib
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC_DIRS = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs')]
RES = os.path.join(ROOT, 'src/main/res')
AAR_RES = os.path.join(ROOT, 'target/aar-res')
SUMS = os.path.join(ROOT, 'build/genres.sums')
PROJECT_PKGS = {'com.caldavex', 'com.daldaren.basicres', 'com.daldaren.component.commonlib',
                'com.daldaren.yuntongxun.sdk', 'com.daldaren.video'}
HEADER = '<!-- plain generated placeholder -->'
XML_HEAD = '<?xml version="1.0" encoding="utf-8"?>\n' + HEADER + '\n'
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
APP_NS = 'xmlns:app="http://schemas.android.com/apk/res-auto"'

RES_TYPES = ('anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|'
             'interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml')
RREF = re.compile(r'(?<![\w$.])((?:[A-Za-z_]\w*\s*\.\s*)*)R\s*\.\s*(' + RES_TYPES + r')\s*\.\s*(\w+)')
FILE_TYPES = {'anim', 'animator', 'drawable', 'font', 'interpolator', 'layout', 'menu', 'mipmap',
              'raw', 'transition', 'xml', 'color'}

# Items of arrays whose entries the code indexes by position (order and count from the code).
ARRAY_ITEMS = {
    'contact_tabs': ['Contacts', 'Local', 'Call log'],
    'contact_tabs_nocall': ['Contacts', 'Local'],
    'conversation_tabs': ['Messages', 'Notices'],
    'video_auto_download_array': ['Wi-Fi or 3G/4G', 'Only Wi-Fi', 'Never'],
    'video_record_quality_array': ['High', 'Normal', 'Low'],
    'image_chooser_sort_array': ['Latest', 'Album name'],
}
# Views that code reaches through Kotlin synthetic properties (layout -> [(id, view class)]).
SYNTHETIC_VIEWS = {
    'jsbridge_demo_activity_layout': [('webView', 'com.daldaren.yuntongxun.sdk.widgets.MyeWebView')],
}
# Layouts whose structure the base classes need (looked up ids, nesting, LayoutParams casts).
TEMPLATES = {
    'activity_basi_tool_bar_app_comapct': '''<androidx.coordinatorlayout.widget.CoordinatorLayout {ns} {app}
    android:layout_width="match_parent"
    android:layout_height="match_parent">
    <com.google.android.material.appbar.AppBarLayout
        android:id="@+id/app_bar"
        android:layout_width="match_parent"
        android:layout_height="wrap_content">
        <com.google.android.material.appbar.CollapsingToolbarLayout
            android:id="@+id/toolbar_layout"
            android:layout_width="match_parent"
            android:layout_height="?attr/actionBarSize"
            app:layout_scrollFlags="noScroll">
            <FrameLayout
                android:id="@+id/collapsing_layout"
                android:layout_width="match_parent"
                android:layout_height="match_parent" />
            <androidx.appcompat.widget.Toolbar
                android:id="@+id/toolbar"
                android:layout_width="match_parent"
                android:layout_height="?attr/actionBarSize"
                app:layout_collapseMode="pin" />
        </com.google.android.material.appbar.CollapsingToolbarLayout>
    </com.google.android.material.appbar.AppBarLayout>
    <FrameLayout
        android:id="@+id/root"
        android:layout_width="match_parent"
        android:layout_height="match_parent"
        app:layout_behavior="@string/appbar_scrolling_view_behavior" />
</androidx.coordinatorlayout.widget.CoordinatorLayout>
''',
}

# ---------------------------------------------------------------- view classes
W, V = 'android.widget.', 'android.view.'
PARENTS = {
    V + 'ViewGroup': V + 'View', V + 'SurfaceView': V + 'View', V + 'TextureView': V + 'View',
    V + 'ViewStub': V + 'View',
    W + 'TextView': V + 'View', W + 'Button': W + 'TextView', W + 'EditText': W + 'TextView',
    W + 'CompoundButton': W + 'Button', W + 'CheckBox': W + 'CompoundButton',
    W + 'RadioButton': W + 'CompoundButton', W + 'Switch': W + 'CompoundButton',
    W + 'ToggleButton': W + 'CompoundButton', W + 'CheckedTextView': W + 'TextView',
    W + 'AutoCompleteTextView': W + 'EditText', W + 'Chronometer': W + 'TextView',
    W + 'TextClock': W + 'TextView', W + 'ImageView': V + 'View', W + 'ImageButton': W + 'ImageView',
    W + 'QuickContactBadge': W + 'ImageView', W + 'ProgressBar': V + 'View',
    W + 'AbsSeekBar': W + 'ProgressBar', W + 'SeekBar': W + 'AbsSeekBar', W + 'RatingBar': W + 'AbsSeekBar',
    W + 'LinearLayout': V + 'ViewGroup', W + 'FrameLayout': V + 'ViewGroup',
    W + 'RelativeLayout': V + 'ViewGroup', W + 'GridLayout': V + 'ViewGroup',
    W + 'AbsoluteLayout': V + 'ViewGroup', W + 'TableLayout': W + 'LinearLayout',
    W + 'TableRow': W + 'LinearLayout', W + 'RadioGroup': W + 'LinearLayout',
    W + 'ScrollView': W + 'FrameLayout', W + 'HorizontalScrollView': W + 'FrameLayout',
    W + 'AdapterView': V + 'ViewGroup', W + 'AbsListView': W + 'AdapterView',
    W + 'ListView': W + 'AbsListView', W + 'GridView': W + 'AbsListView',
    W + 'ExpandableListView': W + 'ListView', W + 'AbsSpinner': W + 'AdapterView',
    W + 'Spinner': W + 'AbsSpinner', W + 'ViewAnimator': W + 'FrameLayout',
    W + 'ViewFlipper': W + 'ViewAnimator', W + 'ViewSwitcher': W + 'ViewAnimator',
    W + 'TextSwitcher': W + 'ViewSwitcher', W + 'ImageSwitcher': W + 'ViewSwitcher',
    W + 'VideoView': V + 'SurfaceView', W + 'SearchView': W + 'LinearLayout',
    W + 'NumberPicker': W + 'LinearLayout', W + 'DatePicker': W + 'FrameLayout',
    W + 'TimePicker': W + 'FrameLayout', W + 'CalendarView': W + 'FrameLayout',
    W + 'Space': V + 'View', W + 'TabHost': W + 'FrameLayout', W + 'TabWidget': W + 'LinearLayout',
    W + 'Toolbar': V + 'ViewGroup', W + 'Gallery': W + 'AbsSpinner',
    'android.webkit.WebView': W + 'AbsoluteLayout',
    'androidx.recyclerview.widget.RecyclerView': V + 'ViewGroup',
    'androidx.viewpager.widget.ViewPager': V + 'ViewGroup',
    'androidx.viewpager2.widget.ViewPager2': V + 'ViewGroup',
    'androidx.swiperefreshlayout.widget.SwipeRefreshLayout': V + 'ViewGroup',
    'androidx.cardview.widget.CardView': W + 'FrameLayout',
    'androidx.constraintlayout.widget.ConstraintLayout': V + 'ViewGroup',
    'androidx.coordinatorlayout.widget.CoordinatorLayout': V + 'ViewGroup',
    'androidx.core.widget.NestedScrollView': W + 'FrameLayout',
    'androidx.drawerlayout.widget.DrawerLayout': V + 'ViewGroup',
    'androidx.appcompat.widget.Toolbar': V + 'ViewGroup',
    'androidx.appcompat.widget.AppCompatTextView': W + 'TextView',
    'androidx.appcompat.widget.AppCompatImageView': W + 'ImageView',
    'androidx.appcompat.widget.AppCompatEditText': W + 'EditText',
    'androidx.appcompat.widget.AppCompatButton': W + 'Button',
    'androidx.appcompat.widget.AppCompatCheckBox': W + 'CheckBox',
    'androidx.appcompat.widget.SwitchCompat': W + 'CompoundButton',
    'androidx.appcompat.widget.SearchView': W + 'LinearLayout',
    'com.google.android.material.appbar.AppBarLayout': W + 'LinearLayout',
    'com.google.android.material.appbar.CollapsingToolbarLayout': W + 'FrameLayout',
    'com.google.android.material.tabs.TabLayout': W + 'HorizontalScrollView',
    'com.google.android.material.floatingactionbutton.FloatingActionButton': W + 'ImageButton',
    'com.google.android.material.bottomnavigation.BottomNavigationView': W + 'FrameLayout',
    'pl.droidsonroids.gif.GifImageView': W + 'ImageView',
    'com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView': V + 'View',
}
ABSTRACT_TO_CONCRETE = {
    V + 'ViewGroup': W + 'FrameLayout', W + 'AdapterView': W + 'ListView',
    W + 'AbsListView': W + 'ListView', W + 'AbsSpinner': W + 'Spinner',
    W + 'AbsSeekBar': W + 'SeekBar', W + 'CompoundButton': W + 'CheckBox',
    W + 'ViewAnimator': W + 'ViewFlipper',
}
SIMPLE_ANDROID = {}
for _fq in list(PARENTS) + [V + 'View']:
    SIMPLE_ANDROID.setdefault(_fq.rsplit('.', 1)[1], _fq)
for _s in ('TextView', 'Toolbar', 'SearchView'):
    SIMPLE_ANDROID[_s] = W + _s if _s != 'SearchView' else W + 'SearchView'
REMOTE_OK = {W + n for n in ('FrameLayout', 'LinearLayout', 'RelativeLayout', 'GridLayout', 'TextView',
                             'Button', 'ImageView', 'ImageButton', 'ProgressBar', 'Chronometer',
                             'ListView', 'GridView', 'ViewFlipper', 'TextClock')}
FILL_TYPES = {W + 'ListView', W + 'GridView', W + 'ExpandableListView', 'android.webkit.WebView',
              W + 'ScrollView', 'androidx.core.widget.NestedScrollView',
              'androidx.recyclerview.widget.RecyclerView', 'androidx.viewpager.widget.ViewPager',
              'androidx.viewpager2.widget.ViewPager2',
              'androidx.swiperefreshlayout.widget.SwipeRefreshLayout'}
PREFIX_WORDS = {'tv', 'txt', 'text', 'btn', 'bt', 'iv', 'img', 'image', 'll', 'llyt', 'lly', 'rl',
                'rlly', 'rlyt', 'lv', 'et', 'cb', 'rb', 'sb', 'pb', 'fl', 'rv', 'vp', 'id', 'view',
                'ib', 'str', 'string', 'lbl', 'label', 'layout', 'lin', 'ly'}


# ---------------------------------------------------------------- small helpers
def sha(data):
    return hashlib.sha1(data).hexdigest()


def words_of(name):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', name)
    return [w for w in re.split(r'[_\W]+', s) if w]


def sentence(words):
    if not words:
        return ''
    text = ' '.join(w.lower() if not (w.isupper() and len(w) > 1) else w for w in words)
    return text[0].upper() + text[1:]


def string_text(name):
    ws = words_of(name)
    if len(ws) > 1 and ws[0].lower() in ('txt', 'str', 'string', 'text', 'tv', 'lbl', 'label'):
        ws = ws[1:]
    return sentence(ws)


def view_word(name):
    ws = words_of(name)
    rest = [w for w in ws if w.lower() not in PREFIX_WORDS and not re.fullmatch(r'\d+', w)]
    return sentence(rest or ws)


def xml_text(s):
    s = s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')
    s = s.replace('\\', '\\\\').replace("'", "\\'").replace('"', '\\"')
    if s[:1] in ('@', '?'):
        s = '\\' + s
    return s


def attr_text(s):
    s = s.replace('&', '&amp;').replace('<', '&lt;').replace('"', '&quot;').replace("'", "\\'")
    if s[:1] in ('@', '?'):
        s = '\\' + s
    return s


def name_hash(name, salt=''):
    return int(hashlib.md5((salt + name).encode()).hexdigest(), 16)


def hls_hex(h, l, s, alpha=None):
    r, g, b = colorsys.hls_to_rgb(h % 1.0, max(0, min(1, l)), max(0, min(1, s)))
    rgb = '%02X%02X%02X' % (round(r * 255), round(g * 255), round(b * 255))
    return '#' + (('%02X' % alpha) if alpha is not None else '') + rgb


KEY_COLORS = [('transparent', '#00000000'), ('translucent', '#80000000'), ('white', '#FFFFFF'),
              ('black', '#000000'), ('red', '#E53935'), ('green', '#43A047'), ('blue', '#1E88E5'),
              ('yellow', '#FDD835'), ('orange', '#FB8C00'), ('purple', '#8E24AA'),
              ('pink', '#D81B60'), ('grey', '#9E9E9E'), ('gray', '#9E9E9E'), ('brown', '#6D4C41'),
              ('gold', '#FFC107'), ('cyan', '#00ACC1')]


def key_color(ws):
    for key, val in KEY_COLORS:
        if key in ws:
            return val
    return None


def color_for(name):
    """A readable colour told by the name: named colours as named, text dark, backgrounds light."""
    ws = [w.lower() for w in words_of(name)]
    hue = (name_hash(name) % 360) / 360.0
    mh = re.search(r'(?:^|_)((?:[0-9a-fA-F]{2})?[0-9a-fA-F]{6})(?:_|$)', name)
    if mh:
        return '#' + mh.group(1).upper()
    kc = key_color(ws)
    if kc:
        if len(kc) == 7 and kc not in ('#FFFFFF', '#000000'):
            r, g, b = (int(kc[i:i + 2], 16) / 255.0 for i in (1, 3, 5))
            h, l, s = colorsys.rgb_to_hls(r, g, b)
            if 'light' in ws:
                l = 0.8
            elif 'dark' in ws or 'deep' in ws:
                l = 0.3
            return hls_hex(h, l, s)
        return kc
    if set(ws) & {'bg', 'background', 'window', 'panel', 'backgroud', 'bkg'}:
        return hls_hex(hue, 0.93, 0.45)
    if set(ws) & {'divider', 'line', 'separator', 'split', 'divide', 'border', 'stroke'}:
        return hls_hex(hue, 0.82, 0.12)
    if set(ws) & {'hint', 'summary', 'desc', 'secondary', 'sub', 'tip', 'tips'}:
        return hls_hex(hue, 0.45, 0.12)
    if set(ws) & {'text', 'txt', 'title', 'font', 'tv', 'name', 'content'}:
        return hls_hex(hue, 0.22, 0.5)
    if set(ws) & {'pressed', 'press', 'down', 'selected', 'checked'}:
        return hls_hex(hue, 0.35, 0.6)
    return hls_hex(hue, 0.45, 0.6)


STATE_WORDS = {'pressed', 'press', 'p', 'down', 'selected', 'select', 'checked', 'check', 'on', 'off',
               'normal', 'n', 'nor', 'focused', 'focus', 'disable', 'disabled', 'unselected',
               'unchecked', 'unselect', 'uncheck', 'enable', 'enabled', 'sel', 'h', 'hover', 'selector'}


def drawable_look(name):
    """(rgba, circle): one solid colour per name; states of one control share a hue and differ in
    lightness; backgrounds are light so text on them stays readable."""
    ws = [w.lower() for w in words_of(name)]
    base = '_'.join(w for w in ws if w not in STATE_WORDS) or name
    hue = (name_hash(base) % 360) / 360.0
    circle = bool(set(ws) & {'avatar', 'photo', 'head', 'dot', 'point', 'badge', 'circle', 'round',
                             'portrait', 'ic', 'icon', 'emoji', 'emotion', 'face'})
    kc = key_color(ws)
    if kc == '#00000000':
        return (0, 0, 0, 0), False
    st = set(ws)
    if st & {'pressed', 'press', 'down', 'p', 'h', 'hover', 'focused', 'focus'}:
        l, s = 0.32, 0.55
    elif st & {'selected', 'select', 'checked', 'check', 'on', 'sel'}:
        l, s, hue = 0.42, 0.75, hue + 0.08
    elif st & {'disable', 'disabled'}:
        l, s = 0.78, 0.05
    elif st & {'unselected', 'unchecked', 'unselect', 'uncheck', 'off'}:
        l, s = 0.7, 0.15
    elif st & {'bg', 'background', 'backgroud', 'bkg', 'window', 'panel', 'shape', 'frame'}:
        l, s = 0.9, 0.35
    else:
        l, s = 0.55, 0.6
    if kc:
        r, g, b = (int(kc[i:i + 2], 16) / 255.0 for i in (len(kc) - 6, len(kc) - 4, len(kc) - 2))
        h2, l2, s2 = colorsys.rgb_to_hls(r, g, b)
        if kc in ('#FFFFFF', '#000000'):
            hue, s = h2, 0.0
            l = 0.97 if kc == '#FFFFFF' else 0.08
            if l == 0.97 and st & {'pressed', 'press', 'p', 'down'}:
                l = 0.85
        else:
            hue, s = h2, s2
    r, g, b = colorsys.hls_to_rgb(hue % 1.0, l, s)
    return (round(r * 255), round(g * 255), round(b * 255), 255), circle


def png_bytes(size, rgba, circle):
    rows = []
    c = (size - 1) / 2.0
    rad2 = (size / 2.0) ** 2
    solid = bytes(rgba)
    clear = bytes((rgba[0], rgba[1], rgba[2], 0))
    for y in range(size):
        row = bytearray(b'\x00')
        for x in range(size):
            inside = not circle or (x - c) ** 2 + (y - c) ** 2 <= rad2
            row += solid if inside else clear
        rows.append(bytes(row))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))


def silent_wav():
    buf = io.BytesIO()
    w = wave.open(buf, 'wb')
    w.setnchannels(1)
    w.setsampwidth(1)
    w.setframerate(8000)
    w.writeframes(b'\x80' * 800)
    w.close()
    return buf.getvalue()


# ---------------------------------------------------------------- source scanning
def clean(text, kotlin):
    """Blanks comments and string/char literal contents (keeping newlines and positions).
    Kotlin ${...} templates inside strings are kept as code."""
    out = list(text)
    n = len(text)
    i = 0

    def blank(a, b):
        for k in range(a, b):
            if out[k] != '\n':
                out[k] = ' '
    while i < n:
        c = text[i]
        if c == '/' and i + 1 < n and text[i + 1] == '/':
            j = text.find('\n', i)
            j = n if j < 0 else j
            blank(i, j)
            i = j
        elif c == '/' and i + 1 < n and text[i + 1] == '*':
            j = text.find('*/', i + 2)
            j = n if j < 0 else j + 2
            blank(i, j)
            i = j
        elif kotlin and text.startswith('"""', i):
            j = text.find('"""', i + 3)
            j = n if j < 0 else j
            blank(i + 3, j)
            i = j + 3
        elif c == '"':
            j = i + 1
            while j < n and text[j] != '"' and text[j] != '\n':
                if text[j] == '\\':
                    blank(j, min(j + 2, n))
                    j += 2
                    continue
                if kotlin and text.startswith('${', j):
                    depth, k = 0, j + 1
                    while k < n:
                        if text[k] == '{':
                            depth += 1
                        elif text[k] == '}':
                            depth -= 1
                            if depth == 0:
                                break
                        k += 1
                    j = k + 1
                    continue
                blank(j, j + 1)
                j += 1
            i = j + 1
        elif c == "'":
            j = i + 1
            if j < n and text[j] == '\\':
                j += 2
            else:
                j += 1
            while j < n and j - i < 10 and text[j] != "'" and text[j] != '\n':
                j += 1
            if j < n and text[j] == "'":
                blank(i + 1, j)
                i = j + 1
            else:
                i += 1
        else:
            i += 1
    return ''.join(out)


def match_close(code, p):
    """Index of the bracket closing the one at p."""
    pairs = {'(': ')', '[': ']', '{': '}'}
    o = code[p]
    c = pairs[o]
    depth = 0
    for k in range(p, len(code)):
        if code[k] == o:
            depth += 1
        elif code[k] == c:
            depth -= 1
            if depth == 0:
                return k
    return len(code) - 1


def open_paren_before(code, pos):
    """Index of the unmatched '(' enclosing pos, or -1."""
    depth = 0
    k = pos - 1
    while k >= 0:
        ch = code[k]
        if ch in ')]':
            depth += 1
        elif ch in '([':
            if depth == 0:
                return k if ch == '(' else -1
            depth -= 1
        elif ch in '{};' and depth == 0:
            return -1
        k -= 1
    return -1


def split_args(s):
    args, depth, cur = [], 0, ''
    for ch in s:
        if ch in '([{':
            depth += 1
        elif ch in ')]}':
            depth -= 1
        if ch == ',' and depth == 0:
            args.append(cur.strip())
            cur = ''
        else:
            cur += ch
    if cur.strip():
        args.append(cur.strip())
    return args


IDENT_BEFORE = re.compile(r'([A-Za-z_]\w*)\s*(<[\w.<>?,\s*]*>)?\s*$')


def call_at(code, p):
    """For the '(' at p: (function name, generic, name start, receiver text, receiver start)."""
    m = IDENT_BEFORE.search(code[max(0, p - 200):p])
    if not m:
        return None, None, p, None, p
    start = p - (len(code[max(0, p - 200):p]) - m.start())
    fname, generic = m.group(1), m.group(2)
    k = start - 1
    while k >= 0 and code[k] in ' \t\n':
        k -= 1
    recv_start = start
    recv = None
    if k >= 0 and code[k] == '.' and (k == 0 or code[k - 1] != '.'):
        j = k - 1
        if j >= 0 and code[j] in '!?':
            j -= 1
        end = j + 1
        while j >= 0:
            if code[j] in ' \t\n':
                j -= 1
                continue
            if code[j] == ')':
                depth = 0
                while j >= 0:
                    if code[j] == ')':
                        depth += 1
                    elif code[j] == '(':
                        depth -= 1
                        if depth == 0:
                            break
                    j -= 1
                j -= 1
                continue
            if re.match(r'[\w$]', code[j]):
                while j >= 0 and re.match(r'[\w$]', code[j]):
                    j -= 1
                if j >= 0 and code[j] == '.':
                    j -= 1
                    if j >= 0 and code[j] in '!?':
                        j -= 1
                    continue
                if j >= 0 and code[j] in '!?' and j >= 1 and code[j - 1] in '!?':
                    j -= 2
                    continue
                break
            break
        recv_start = j + 1
        recv = re.sub(r'\s+', '', code[recv_start:end])
    return fname, generic, start, recv, recv_start


def stmt_start(code, pos, kotlin):
    depth = 0
    k = pos - 1
    while k >= 0:
        ch = code[k]
        if ch in ')]':
            depth += 1
        elif ch in '([':
            if depth > 0:
                depth -= 1
        elif ch in ';{}' and depth == 0:
            return k + 1
        elif ch == '\n' and kotlin and depth == 0:
            j = k - 1
            while j >= 0 and code[j] in ' \t\r':
                j -= 1
            m = k + 1
            while m < len(code) and code[m] in ' \t\r\n':
                m += 1
            if j >= 0 and code[j] not in '=(,.+-*/|&:?' and not code.startswith('.', m) \
                    and not code.startswith('?.', m) and not code.startswith('as ', m):
                return k + 1
        k -= 1
    return 0


def top_level_assign(seg):
    """Left side of the top-level '=' in a statement fragment, or None."""
    depth = 0
    for k, ch in enumerate(seg):
        if ch in '([{<' and ch != '<':
            depth += 1
        elif ch in ')]}':
            depth -= 1
        elif ch == '=' and depth == 0:
            prev = seg[k - 1] if k else ''
            nxt = seg[k + 1] if k + 1 < len(seg) else ''
            if prev in '=!<>+-*/%&|^' or nxt in '=>':
                continue
            return seg[:k]
    return None


class Source:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, ROOT)
        self.kotlin = path.endswith('.kt')
        with open(path, encoding='utf-8', errors='replace') as f:
            self.text = f.read()
        self.code = clean(self.text, self.kotlin)
        m = re.search(r'^\s*package\s+([\w.]+)', self.code, re.M)
        self.package = m.group(1) if m else ''
        self.imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)(?:\s+as\s+\w+)?\s*;?\s*$',
                                  self.code, re.M)
        self.main = os.path.splitext(os.path.basename(path))[0]
        self._spans = None
        self._decl = {}
        self._blocks = {}

    def r_is_project(self, qualifier):
        q = qualifier.rstrip('.')
        if q:
            return q in PROJECT_PKGS
        for imp in self.imports:
            if imp.endswith('.R'):
                return imp[:-2] in PROJECT_PKGS
        return True

    def class_spans(self):
        if self._spans is None:
            spans = []
            for m in re.finditer(r'\b(?:class|interface|object|enum\s+class|enum)\s+(\w+)[^{;=]*?\{', self.code):
                b = m.end() - 1
                spans.append((b, match_close(self.code, b), m.group(1)))
            for m in re.finditer(r'\bnew\s+([\w.]+)\s*(?:<[^;{}]*?>)?\s*\(', self.code):
                p = m.end() - 1
                q = match_close(self.code, p)
                rest = self.code[q + 1:q + 40]
                mm = re.match(r'\s*\{', rest)
                if mm:
                    b = q + 1 + mm.end() - 1
                    spans.append((b, match_close(self.code, b), '~' + m.group(1).split('.')[-1]))
            for m in re.finditer(r'\bobject\s*:\s*([\w.]+)(?:<[^{}]*?>)?(?:\([^{}]*\))?\s*\{', self.code):
                b = m.end() - 1
                spans.append((b, match_close(self.code, b), '~' + m.group(1).split('.')[-1]))
            spans.sort()
            self._spans = spans
        return self._spans

    def chain(self, pos):
        return [s for s in self.class_spans() if s[0] < pos <= s[1]]

    def named_chain(self, pos):
        return [s[2] for s in self.chain(pos) if not s[2].startswith('~')]

    def method_block(self, pos):
        """(open, close) of the top-level block of the innermost class span holding pos."""
        ch = self.chain(pos)
        b, e = (ch[-1][0], ch[-1][1]) if ch else (-1, len(self.code))
        key = (b, e)
        if key not in self._blocks:
            blocks, depth, o = [], 0, None
            for k in range(b + 1, e):
                c = self.code[k]
                if c == '{':
                    if depth == 0:
                        o = k
                    depth += 1
                elif c == '}':
                    depth -= 1
                    if depth == 0 and o is not None:
                        blocks.append((o, k))
                        o = None
            self._blocks[key] = blocks
        for o, c in self._blocks[key]:
            if o < pos < c:
                return (o, c)
        return None

    def methods(self):
        """[(name, (open, close), parameter text)] of the methods in every class span."""
        if not hasattr(self, '_methods'):
            out = []
            for b, e, _n in self.class_spans():
                self.method_block(b + 1)
                for o, c in self._blocks.get((b, e), []):
                    m = re.search(r'(\w+)\s*\(([^{};()]*(?:\([^{};()]*\)[^{};()]*)*)\)[^{};()]*$',
                                  self.code[max(0, o - 400):o])
                    if m:
                        out.append((m.group(1), (o, c), m.group(2)))
            self._methods = out
        return self._methods

    def callback_views(self):
        """Fields and methods that get the view of a base-class callback (METHOD_LAYOUT):
        ({field: getter}, {method: getter})."""
        if not hasattr(self, '_cb'):
            fields, meths = {}, {}
            for name, (o, c), params in self.methods():
                if name not in METHOD_LAYOUT:
                    continue
                pm = re.search(r'(\w+)\s*:\s*View\b|View\s+(\w+)', params)
                if not pm:
                    continue
                pn = pm.group(1) or pm.group(2)
                body = self.code[o:c]
                for m in re.finditer(r'(?:this\.)?(\w+)\s*=\s*' + re.escape(pn) + r'\b\s*[;\n]', body):
                    fields[m.group(1)] = METHOD_LAYOUT[name]
                for m in re.finditer(r'\b(\w+)\s*\(([^()]*)\)', body):
                    if pn in [a.strip() for a in m.group(2).split(',')]:
                        meths[m.group(1)] = METHOD_LAYOUT[name]
            self._cb = (fields, meths)
        return self._cb

    def method_name(self, block):
        m = re.search(r'(\w+)\s*\([^{};()]*(?:\([^{};()]*\)[^{};()]*)*\)[^{};()]*$',
                      self.code[max(0, block[0] - 400):block[0]])
        return m.group(1) if m else None

    def declared_type(self, var):
        if var in self._decl:
            return self._decl[var]
        t = None
        if self.kotlin:
            m = re.search(r'\b(?:va[lr])\s+' + re.escape(var) + r'\s*:\s*([\w.]+)', self.code)
            if m:
                t = m.group(1)
        else:
            for m in re.finditer(r'(?<![\w.])([A-Z][\w.]*)(?:<[^;=(){}]*?>)?(?:\[\])?\s+' + re.escape(var)
                                 + r'\s*[;=,)]', self.code):
                t = m.group(1)
                break
        self._decl[var] = t
        return t


# ---------------------------------------------------------------- library class files
class ClassFiles:
    """Superclass and abstractness of library classes, read from their .class files (the AARs'
    classes in target/classes and the android-all jar)."""
    def __init__(self):
        import glob
        import zipfile
        self.dirs = [os.path.join(ROOT, 'target/classes')]
        self.jars = []
        for j in sorted(glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar'))):
            try:
                self.jars.append(zipfile.ZipFile(j))
            except (OSError, zipfile.BadZipFile):
                pass
        self.cache = {}

    def info(self, fqn):
        """(super fqn or None, abstract) or None when no class file is found."""
        if fqn in self.cache:
            return self.cache[fqn]
        rel = fqn.replace('.', '/') + '.class'
        data = None
        for d in self.dirs:
            p = os.path.join(d, rel)
            if os.path.exists(p):
                with open(p, 'rb') as f:
                    data = f.read()
                break
        if data is None:
            for z in self.jars:
                try:
                    data = z.read(rel)
                    break
                except KeyError:
                    continue
        res = None
        if data is not None:
            try:
                res = self.parse(data)
            except (struct.error, IndexError, KeyError):
                res = None
        self.cache[fqn] = res
        return res

    @staticmethod
    def parse(data):
        n = struct.unpack('>H', data[8:10])[0]
        k, i = 1, 10
        utf, cls = {}, {}
        while k < n:
            tag = data[i]
            if tag == 1:
                ln = struct.unpack('>H', data[i + 1:i + 3])[0]
                utf[k] = data[i + 3:i + 3 + ln].decode('utf-8', 'replace')
                i += 3 + ln
            elif tag == 7:
                cls[k] = struct.unpack('>H', data[i + 1:i + 3])[0]
                i += 3
            elif tag in (8, 16, 19, 20):
                i += 3
            elif tag == 15:
                i += 4
            elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
                i += 5
            elif tag in (5, 6):
                i += 9
                k += 1
            else:
                raise KeyError(tag)
            k += 1
        flags, _this, sup = struct.unpack('>HHH', data[i:i + 6])
        parent = utf[cls[sup]].replace('/', '.') if sup else None
        return parent, bool(flags & 0x0600)


CLASS_FILES = None


# ---------------------------------------------------------------- project class index
class Classes:
    def __init__(self, sources):
        self.by_fqn = {}          # fqn -> (parent simple/qualified name, Source, abstract, has_attrs_ctor)
        self.lib = ClassFiles()
        self.by_pkg_simple = {}
        for s in sources:
            for m in re.finditer(r'^([ \t]*)((?:(?:public|private|protected|static|final|abstract|open|'
                                 r'inner|internal|data|sealed)\s+)*)(class|interface|object)\s+(\w+)'
                                 r'([^{;]*)', s.code, re.M):
                name = m.group(4)
                mods = m.group(2)
                kind = m.group(3)
                head = m.group(5)
                parent = None
                if s.kotlin:
                    pm = re.search(r':\s*([\w.]+)\s*(?:<[^>]*>)?\s*\(', head) or re.search(r':\s*([\w.]+)', head)
                    if pm:
                        parent = pm.group(1)
                else:
                    pm = re.search(r'\bextends\s+([\w.]+)', head)
                    if pm:
                        parent = pm.group(1)
                fqn = s.package + '.' + (name if name == s.main or not m.group(1) else s.main + '$' + name)
                abstract = 'abstract' in mods or kind == 'interface' or 'sealed' in mods
                has_ctor = 'AttributeSet' in s.code
                self.by_fqn[fqn] = (parent, s, abstract, has_ctor)

    def resolve(self, name, src):
        """Fully qualified class name for a type written in src."""
        if not name:
            return None
        name = name.strip().rstrip('?')
        name = re.sub(r'<.*', '', name)
        if name in ('View',):
            return V + 'View'
        parts = name.split('.')
        if len(parts) > 1 and parts[0][:1].islower():
            # qualified: package + class (+ nested)
            for k in range(len(parts), 0, -1):
                cand = '.'.join(parts[:k])
                if cand in self.by_fqn or cand in PARENTS or cand == V + 'View' or self.lib.info(cand):
                    return cand + ''.join('$' + p for p in parts[k:])
            return name
        head, nested = parts[0], parts[1:]
        base = None
        for imp in src.imports:
            if imp.endswith('.' + head):
                base = imp
                break
        if base is None and (src.package + '.' + head) in self.by_fqn:
            base = src.package + '.' + head
        if base is None:
            cand = src.package + '.' + src.main + '$' + head
            if cand in self.by_fqn:
                base = cand
        if base is None:
            for imp in src.imports:
                if imp.endswith('.*'):
                    cand = imp[:-2] + '.' + head
                    if cand in self.by_fqn or cand in PARENTS or self.lib.info(cand):
                        base = cand
                        break
        if base is None and head in SIMPLE_ANDROID:
            base = SIMPLE_ANDROID[head]
        if base is None and not src.kotlin or base is None and head[:1].isupper():
            for pk in ('android.widget.', 'android.view.', 'android.webkit.'):
                if self.lib.info(pk + head):
                    base = pk + head
                    break
        if base is None:
            return None
        for n in nested:
            base = base + '$' + n
        return base

    def parent_of(self, fqn):
        if fqn in PARENTS:
            return PARENTS[fqn]
        info = self.by_fqn.get(fqn)
        if info:
            return self.resolve(info[0], info[1]) if info[0] else None
        lib = self.lib.info(fqn)
        return lib[0] if lib else None

    def ancestors(self, fqn):
        out, seen = [], set()
        while fqn and fqn not in seen:
            seen.add(fqn)
            out.append(fqn)
            fqn = self.parent_of(fqn)
        return out

    def is_view(self, fqn):
        return fqn is not None and V + 'View' in self.ancestors(fqn)

    def is_a(self, fqn, other):
        return other in self.ancestors(fqn)

    def concrete(self, fqn):
        """An instantiable view class for a declared type: walks up past abstract project classes
        and ones without an (Context, AttributeSet) constructor."""
        for a in self.ancestors(fqn):
            if a in ABSTRACT_TO_CONCRETE:
                return ABSTRACT_TO_CONCRETE[a]
            info = self.by_fqn.get(a)
            if info:
                if not info[2] and info[3]:
                    return a
                continue
            lib = self.lib.info(a)
            if lib and lib[1]:
                continue
            if a in PARENTS or a == V + 'View' or lib:
                return a
        return V + 'View'


# ---------------------------------------------------------------- existing resources
def values_entries(path):
    """[(type, name)] defined by a values xml file; styleable attrs as styleable Foo_bar."""
    out = []
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError:
        with open(path, encoding='utf-8', errors='replace') as f:
            txt = f.read()
        for tag, name in re.findall(r'<(string|color|dimen|style|attr|string-array|integer-array|array|'
                                    r'plurals|bool|integer|drawable|declare-styleable)\b[^>]*\bname="([^"]+)"', txt):
            out.append((tag, name))
        return [(norm_values_tag(t), n) for t, n in out]
    for el in root:
        tag = el.tag
        name = el.get('name')
        if not name or not isinstance(tag, str):
            continue
        if tag == 'item':
            t = el.get('type')
            if t:
                out.append((t, name))
            continue
        if tag == 'declare-styleable':
            out.append(('styleable', name))
            for a in el.findall('attr'):
                an = a.get('name', '')
                out.append(('styleable', name + '_' + an.replace(':', '_')))
                if not an.startswith('android:'):
                    out.append(('attr', an))
            continue
        if tag == 'eat-comment' or tag == 'public' or tag == 'java-symbol' or tag == 'skip':
            continue
        out.append((norm_values_tag(tag), name))
    return out


def norm_values_tag(tag):
    return {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}.get(tag, tag)


def scan_res_dir(res, skip=()):
    """{type: set(names)} defined in a res directory (ids from values and from @+id in xml files)."""
    defs = {}
    if not os.path.isdir(res):
        return defs
    for d in sorted(os.listdir(res)):
        dp = os.path.join(res, d)
        if not os.path.isdir(dp):
            continue
        rtype = d.split('-')[0]
        for fn in sorted(os.listdir(dp)):
            fp = os.path.join(dp, fn)
            if fp in skip or fn.startswith('.'):
                continue
            if rtype == 'values':
                if fn.endswith('.xml'):
                    for t, n in values_entries(fp):
                        defs.setdefault(t, set()).add(n.replace('.', '_'))
                continue
            name = fn.split('.')[0]
            defs.setdefault(rtype, set()).add(name)
            if fn.endswith('.xml'):
                with open(fp, encoding='utf-8', errors='replace') as f:
                    for i in re.findall(r'@\+id/(\w+)', f.read()):
                        defs.setdefault('id', set()).add(i)
    return defs


def merge(a, b):
    for k, v in b.items():
        a.setdefault(k, set()).update(v)
    return a


# ---------------------------------------------------------------- the analysis
class Ref:
    __slots__ = ('src', 'pos', 'end', 'rtype', 'name')

    def __init__(self, src, pos, end, rtype, name):
        self.src, self.pos, self.end, self.rtype, self.name = src, pos, end, rtype, name


# Base-class callbacks (BasicTooBarObject) that hand over the view inflated from a layout that
# the subclass returns from the paired getter.
METHOD_LAYOUT = {'onCreateCenterToolBarView': 'getCenterToolBarLayoutId', 'onCreateContentView': 'getLayoutId',
                 'onCreatecollapsingView': 'getCollapsingLayoutId'}
ACTIVITY_RECV = {'this', 'activity', 'getActivity()', 'requireActivity()', 'mActivity', 'getWindow()', 'window',
                 'getDecorView()', 'rootView', 'getView()', 'view', 'requireView()', 'v', 'root', 'contentView',
                 'mRootView', 'mView', 'activity!!', 'getWindow().getDecorView()', 'mContext', 'context'}
FIND_FNS = {'findViewById', 'requireViewById', 'findViewWithTag', 'getView', 'getViewById', 'findView',
            'cacheChildView', 'setChildVisibility', 'bindTextOrImageCached', 'bindTextOrImage',
            'loadThumbnail', 'loadCallerAvatar', 'loadNetImage', 'setOnClickListener', 'setText',
            'setImageResource', 'setVisible', 'setGone', 'setTextViewText', 'setImageViewResource',
            'setImageViewBitmap', 'setImageViewUri', 'setViewVisibility', 'setOnClickPendingIntent',
            'setInt', 'setTextColor', 'setProgressBar', 'setChronometer', 'setBoolean', 'setString',
            'setLong', 'addView', 'removeAllViews', 'setBackgroundColor', 'setCharSequence',
            'setImageViewIcon', 'setFloat', 'setBitmap', 'setUri', 'setTextViewTextSize'}
HELPER_TYPES = {'bindTextOrImageCached': W + 'TextView', 'bindTextOrImage': W + 'TextView',
                'loadThumbnail': W + 'ImageView', 'loadCallerAvatar': W + 'ImageView',
                'loadNetImage': W + 'ImageView', 'setTextViewText': W + 'TextView',
                'setImageViewResource': W + 'ImageView', 'setImageViewBitmap': W + 'ImageView',
                'setImageViewUri': W + 'ImageView', 'setImageViewIcon': W + 'ImageView',
                'setTextColor': W + 'TextView', 'setTextViewTextSize': W + 'TextView',
                'setProgressBar': W + 'ProgressBar', 'setChronometer': W + 'Chronometer',
                'addView': W + 'LinearLayout', 'removeAllViews': W + 'LinearLayout',
                'setText': W + 'TextView', 'setImageResource': W + 'ImageView'}
USE_TYPES = [(r'setText|setHint|setTextColor|setTextSize|getText|append|setTypeface|setGravity|'
              r'setCompoundDrawables\w*|setMaxLines|setEllipsize|setSingleLine|setLines|addTextChangedListener|'
              r'setMovementMethod|text|setTextIsSelectable|setLineSpacing', W + 'TextView'),
             (r'setImageResource|setImageBitmap|setImageDrawable|setImageURI|setScaleType|'
              r'setImageLevel|getDrawable|setColorFilter|setImageTintList', W + 'ImageView'),
             (r'setChecked|isChecked|toggle|setOnCheckedChangeListener', W + 'CheckBox'),
             (r'setProgress|setMax|getProgress|setIndeterminate', W + 'ProgressBar'),
             (r'setAdapter|setOnItemClickListener|setSelection|setDivider|addHeaderView|addFooterView|'
              r'setOnScrollListener|smoothScrollToPosition|setEmptyView', W + 'ListView'),
             (r'addView|removeAllViews|removeView|getChildAt|getChildCount|setOrientation', W + 'LinearLayout')]


class Analysis:
    def __init__(self):
        self.sources = []
        for d in SRC_DIRS:
            for dp, dns, fns in os.walk(d):
                dns.sort()
                for fn in sorted(fns):
                    if fn.endswith('.java') or fn.endswith('.kt'):
                        self.sources.append(Source(os.path.join(dp, fn)))
        self.classes = Classes(self.sources)
        self.refs = []
        self.unqualified_no_import = set()
        self.library_refs = 0
        self.android_ids = []
        for s in self.sources:
            for m in RREF.finditer(s.code):
                q = re.sub(r'\s+', '', m.group(1))
                if q.rstrip('.') == 'android':
                    if m.group(2) == 'id':
                        self.android_ids.append(Ref(s, m.start(), m.end(), 'id', m.group(3)))
                    continue
                if q and q.rstrip('.') not in PROJECT_PKGS:
                    # another qualifier: a class name (e.g. holder.R) is no R; a library's R is left alone
                    self.library_refs += 1
                    continue
                if not s.r_is_project(q):
                    self.library_refs += 1
                    continue
                if not q and s.package not in PROJECT_PKGS and not any(i.endswith('.R') for i in s.imports):
                    self.unqualified_no_import.add(s.rel)
                self.refs.append(Ref(s, m.start(), m.end(), m.group(2), m.group(3)))
        self.android_id_set = set(self.android_ids)
        self.needed = {}
        for r in self.refs:
            self.needed.setdefault(r.rtype, set()).add(r.name)

    # ---- strings used as formats
    def string_formats(self):
        fmt = {}
        for r in self.refs:
            if r.rtype != 'string':
                continue
            code, s = r.src.code, r.src
            p = open_paren_before(code, r.pos)
            if p < 0:
                continue
            fname, _, _, _, _ = call_at(code, p)
            q = match_close(code, p)
            args = split_args(code[p + 1:q])
            nargs = []
            if fname in ('getString', 'getText', 'getQuantityString') and args and 'R.string.' in args[0]:
                if len(args) > 1:
                    nargs = args[1:]
                else:
                    # getString(R.string.x) as the format of an enclosing format(..) call
                    p2 = open_paren_before(code, p)
                    if p2 >= 0:
                        f2 = call_at(code, p2)[0]
                        if f2 == 'format':
                            a2 = split_args(code[p2 + 1:match_close(code, p2)])
                            idx = 0
                            if a2 and 'ocale' in a2[0] and len(a2) > 1:
                                idx = 1
                            if len(a2) > idx and 'R.string.' + r.name in a2[idx]:
                                nargs = a2[idx + 1:]
                    after = code[q + 1:q + 20]
                    mm = re.match(r'\s*\.format\(', after)
                    if mm and s.kotlin:
                        p3 = q + 1 + mm.end() - 1
                        nargs = split_args(code[p3 + 1:match_close(code, p3)])
            if len(nargs) == 1:
                arr = re.match(r'new\s+Object\s*\[\s*\]\s*\{(.*)\}\s*$', nargs[0], re.S)
                if arr:
                    nargs = split_args(arr.group(1))
            if nargs:
                prev = fmt.get(r.name, [])
                kinds = [self.arg_kind(a, s) for a in nargs]
                if len(kinds) > len(prev):
                    fmt[r.name] = kinds
        return fmt

    def arg_kind(self, a, s):
        a = a.strip()
        if re.fullmatch(r'-?\d+[lL]?', a) or re.search(r'\.size\(\)$|\.length$|\.size$', a):
            return 'd'
        if re.fullmatch(r'[A-Za-z_]\w*', a):
            if re.search(r'\b(?:int|long|short|Integer|Long)\s+' + re.escape(a) + r'\b', s.code) or \
                    re.search(r'\b' + re.escape(a) + r'\s*:\s*(?:Int|Long)\b', s.code):
                return 'd'
        return 's'

    # ---- arrays
    def array_uses(self):
        uses = {}
        for r in self.refs:
            if r.rtype != 'array':
                continue
            code = r.src.code
            p = open_paren_before(code, r.pos)
            fname = call_at(code, p)[0] if p >= 0 else None
            uses.setdefault(r.name, set()).add(fname)
        return uses

    # ---- styleables
    def styleables(self):
        bases = {r.name for r in self.refs if r.rtype == 'styleable' and '_' not in r.name}
        out = {}
        for r in self.refs:
            if r.rtype != 'styleable':
                continue
            if r.name in bases:
                out.setdefault(r.name, {})
                continue
            base = None
            for b in sorted(bases, key=len, reverse=True):
                if r.name.startswith(b + '_'):
                    base = b
                    break
            if base is None:
                base = r.name.split('_', 1)[0]
            attr = r.name[len(base) + 1:]
            p = open_paren_before(r.src.code, r.pos)
            fname = call_at(r.src.code, p)[0] if p >= 0 else ''
            fmt = {'getDimension': 'dimension', 'getDimensionPixelSize': 'dimension',
                   'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension',
                   'getInteger': 'integer', 'getInt': 'integer', 'getBoolean': 'boolean',
                   'getColor': 'color', 'getColorStateList': 'reference|color', 'getString': 'string',
                   'getText': 'string', 'getNonResourceString': 'string', 'getFloat': 'float',
                   'getFraction': 'fraction', 'getResourceId': 'reference', 'getDrawable': 'reference',
                   'getTextArray': 'reference'}.get(fname, 'string')
            out.setdefault(base, {})[attr] = fmt
        return out

    # ---- ids, layouts, menus
    def views(self):
        """Returns (layouts: {layout: info}, menus: {menu: [ids]}, unplaced ids, parent needs)."""
        layout_refs = []
        ctor_layouts = {}       # class simple name -> [layout refs] (layouts built for that class)
        by_src = {}
        for r in self.refs + self.android_ids:
            d = by_src.setdefault(r.src, {'layouts': [], 'ids': [], 'menus': []})
            if r.rtype == 'layout':
                d['layouts'].append(r)
            elif r.rtype == 'id':
                d['ids'].append(r)
            elif r.rtype == 'menu':
                d['menus'].append(r)
        lrefs_by_src = {}
        for s, d in by_src.items():
            for r in d['layouts']:
                lr = self.layout_ref(s, r)
                layout_refs.append(lr)
                lrefs_by_src.setdefault(s, []).append(lr)
                for o in lr['owners']:
                    ctor_layouts.setdefault(o, []).append(lr)

        layouts = {}
        for lr in layout_refs:
            info = layouts.setdefault(lr['name'], {'ids': {}, 'order': [], 'adapter': False, 'array': False,
                                                   'remote': False, 'click': set(), 'container': set(),
                                                   'kinds': set()})
            info['kinds'].add(lr['kind'])
            if lr['adapter']:
                info['adapter'] = True
            if lr['kind'] == 'arrayadapter':
                info['array'] = True
            if re.search(r'\bRemoteViews\b', lr['src'].code):
                info['remote'] = True

        def place(layout, vid, types, ctx):
            info = layouts[layout]
            if vid not in info['ids']:
                info['ids'][vid] = []
                info['order'].append(vid)
            info['ids'][vid].extend(types)
            if ctx == 'click':
                info['click'].add(vid)
            if ctx == 'container':
                info['container'].add(vid)

        menus = {}
        unplaced = set()
        parent_need = {}
        orphans = []
        self.orphans = {}
        for s, d in by_src.items():
            code = s.code
            item_vars = set(re.findall(r'(\w+)\s*(?::\s*\w+\s*)?=\s*[\w.()!?]*?(?:getItemId\(\)|\.itemId)\b', code))
            dyn = bool(re.search(r'findViewById\s*(?:<[^>]*>)?\(\s*(?!R\.|android\.R|[\w.]+\.R\.)[\w(]', code))
            dyn_types = []
            for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()!?]*?findViewById\s*\(\s*(?!R\.|android\.R)[\w(]|'
                                 r'findViewById<([\w.]+)>\(\s*(?!R\.|android\.R)[\w(]', code):
                t = self.classes.resolve(m.group(1) or m.group(2), s)
                if t and self.classes.is_view(t):
                    dyn_types.append(t)
            found_here = set()
            added_items = set(re.findall(r'\b(?:menu|mMenu|\w*[mM]enu)\s*[!?]*\.\s*add\s*\([^;()]*?\bR\s*\.\s*id\s*\.\s*(\w+)', code))
            ctxs = [(r,) + tuple(self.id_context(s, r, item_vars)) for r in d['ids']]
            ctxs.sort(key=lambda x: x[1] == 'click')
            for r, ctx, types, recv in ctxs:
                android = r in self.android_id_set
                if ctx == 'click' and r.name in found_here:
                    continue
                if android:
                    if ctx != 'find' or r.name == 'content':
                        continue
                if ctx == 'dynamic':
                    if not dyn:
                        unplaced.add(r.name)
                        continue
                    ctx, types = 'find', list(dyn_types)
                if ctx == 'menu':
                    if d['menus'] and r.name not in added_items:
                        near = min(d['menus'], key=lambda m: abs(m.pos - r.pos))
                        lst = menus.setdefault(near.name, [])
                        if r.name not in lst:
                            lst.append(r.name)
                    else:
                        unplaced.add(r.name)
                    continue
                if ctx in ('tag', 'other', 'dynamic'):
                    unplaced.add(r.name)
                    continue
                vid = ('android:' + r.name) if android else r.name
                best = self.best_layout(s, r, recv, lrefs_by_src.get(s, []), ctor_layouts)
                if not best:
                    orphans.append((s, r, vid, ctx, types, recv))
                    continue
                found_here.add(r.name)
                for lr in best:
                    place(lr['name'], vid, types, ctx)
            # LayoutParams that code casts to or sets on looked-up views need that parent class
            var_ids = {}
            for m in re.finditer(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[\w.()!?]*?findViewById\s*(?:<[^>]*>)?\s*\(\s*R\.id\.(\w+)', code):
                var_ids[m.group(1)] = m.group(2)
            for m in re.finditer(r'\(\s*([\w.]+)\.LayoutParams\s*\)\s*(?:this\.)?(\w+)\s*\.\s*getLayoutParams\(\)|'
                                 r'(?:this\.)?(\w+)\s*\.\s*layoutParams\s+as\??\s+([\w.]+)\.LayoutParams|'
                                 r'(?:this\.)?(\w+)\s*\.\s*setLayoutParams\s*\(\s*new\s+([\w.]+)\.LayoutParams', code):
                if m.group(1):
                    owner, var = m.group(1), m.group(2)
                elif m.group(3):
                    var, owner = m.group(3), m.group(4)
                else:
                    var, owner = m.group(5), m.group(6)
                if var in var_ids:
                    fq = self.classes.resolve(owner, s)
                    if fq and self.classes.is_view(fq):
                        parent_need[var_ids[var]] = fq

        # a base class looks up ids in the layouts that its subclasses give
        main_layouts = {}
        for lr in layout_refs:
            if lr['main'] and lr['owner_fqn']:
                main_layouts.setdefault(lr['owner_fqn'], []).append(lr)
        for s, r, vid, ctx, types, recv in orphans:
            chain = s.named_chain(r.pos)
            owner = self.fqn_in(s, chain)
            got = False
            if owner and (recv is None or recv in ACTIVITY_RECV):
                for sub, lrs in main_layouts.items():
                    if sub != owner and owner in self.classes.ancestors(sub):
                        for lr in lrs:
                            place(lr['name'], vid, types, ctx)
                            got = True
            if not got and owner:
                # a subclass looks up ids in the layout that its base class inflates
                for a in self.classes.ancestors(owner)[1:]:
                    simple = a.rsplit('.', 1)[-1].split('$')[-1]
                    lrs = [lr for lr in layout_refs if lr['owner_fqn'] == a and lr['kind'] not in ('ctor', 'arrayadapter')]
                    lrs += ctor_layouts.get(simple, [])
                    for lr in lrs:
                        place(lr['name'], vid, types, ctx)
                        got = True
                    if got:
                        break
            if not got and owner and self.classes.is_view(owner):
                # a custom view looks up ids next to it in the layouts that hold it
                for lname, info in layouts.items():
                    if any(owner in self.classes.ancestors(t) for ts in info['ids'].values() for t in ts if t):
                        place(lname, vid, types, ctx)
                        got = True
            if not got:
                if not vid.startswith('android:'):
                    unplaced.add(r.name)
                self.orphans.setdefault(vid, set()).add(s.rel)
        # ListFragment subclasses need a ListView with android:id/list in the view they inflate
        for lr in layout_refs:
            if lr['owner_fqn'] and lr['method'] == 'onCreateView' and lr['main'] and \
                    any(a.endswith('.ListFragment') for a in self.classes.ancestors(lr['owner_fqn'])):
                place(lr['name'], 'android:list', [W + 'ListView'], 'find')
        for name, extra in SYNTHETIC_VIEWS.items():
            if name in layouts:
                for vid, cls in extra:
                    if vid not in layouts[name]['ids']:
                        layouts[name]['ids'][vid] = []
                        layouts[name]['order'].insert(0, vid)
                    layouts[name]['ids'][vid].append(cls)
        return layouts, menus, unplaced, parent_need

    def fqn_in(self, s, chain):
        if not chain:
            return None
        if chain[0] == s.main:
            return s.package + '.' + '$'.join(chain)
        return s.package + '.' + s.main + '$' + chain[-1]

    def layout_ref(self, s, r):
        code = s.code
        st = stmt_start(code, r.pos, s.kotlin)
        seg = code[st:r.pos]
        kind = 'other'
        if 'setContentView' in seg:
            kind = 'content'
        elif re.search(r'\binflate\s*\(', seg):
            kind = 'inflate'
        elif re.match(r'\s*return\b', seg) or (re.search(r'=\s*$', seg) and 'LAYOUT' in seg):
            kind = 'return'
        elif re.search(r'\bsuper\s*\(', seg) or re.search(r'\bthis\s*\(', seg):
            kind = 'super'
        elif re.search(r'\bnew\s+[\w.]+\s*(?:<[^;]*?>)?\s*\(', seg) or \
                (s.kotlin and re.search(r'\b[A-Z]\w*\s*(?:<[^;]*?>)?\s*\(', seg)):
            kind = 'ctor'
        var = None
        lhs = top_level_assign(seg)
        if lhs is not None:
            mm = re.search(r'(\w+)\s*(?::\s*[\w.?<>]+\s*)?$', lhs.strip())
            if mm:
                var = mm.group(1)
        owners = []
        named = s.named_chain(r.pos)
        if kind == 'ctor':
            mm = None
            for mm in re.finditer(r'\bnew\s+([\w.]+)\s*(?:<[^;]*?>)?\s*\(', seg):
                pass
            if mm is None and s.kotlin:
                for mm in re.finditer(r'\b([A-Z]\w*)\s*(?:<[^;]*?>)?\s*\(', seg):
                    pass
            if mm:
                owners = [mm.group(1).split('.')[-1]]
                if owners[0].endswith('ArrayAdapter'):
                    kind = 'arrayadapter'
        elif kind == 'super':
            owners = named[-1:]
        block = s.method_block(r.pos)
        if var and block:
            # the inflated view handed to a holder/helper class: that class looks its ids up
            for mm in re.finditer(r'(?:\bnew\s+)?\b([A-Z]\w*)\s*(?:<[^>]*>)?\s*\(\s*' + re.escape(var) + r'\s*[,)]',
                                  code[r.pos:block[1]]):
                if mm.group(1) not in owners and mm.group(1) != 'View':
                    owners.append(mm.group(1))
        passed = set()
        if var and block:
            for mm in re.finditer(r'\b([a-z]\w*)\s*\(([^()]*)\)', code[r.pos:block[1]]):
                if var in [a.strip() for a in mm.group(2).split(',')]:
                    passed.add(mm.group(1))
        chain_names = [x[2] for x in s.chain(r.pos)]
        adapterish = any(('Adapter' in n or 'Holder' in n) for n in chain_names + owners)
        method = s.method_name(block) if block else None
        if method in ('getView', 'onCreateViewHolder', 'newView', 'getChildView', 'getGroupView',
                      'getDropDownView', 'bindView', 'onBindViewHolder', 'convert'):
            adapterish = True
        main = kind in ('content', 'return') or (
            kind == 'inflate' and method == 'onCreateView' and
            (re.match(r'\s*return\b', seg) is not None or
             (var is not None and re.search(r'\breturn\s+' + re.escape(var) + r'\b', code[block[0]:block[1]]) is not None)))
        return {'src': s, 'pos': r.pos, 'name': r.name, 'kind': kind, 'var': var, 'owners': owners,
                'adapter': adapterish, 'chain': s.chain(r.pos), 'block': block, 'method': method,
                'main': main, 'owner_fqn': self.fqn_in(s, named), 'passed': passed}

    def best_layout(self, s, r, recv, local, ctor_layouts):
        cands = list(local)
        names = s.named_chain(r.pos)
        for n in names:
            for lr in ctor_layouts.get(n, []):
                if lr not in cands:
                    cands.append(lr)
        chain_r = s.chain(r.pos)
        block_r = s.method_block(r.pos)
        last = recv.split('.')[-1] if recv else None
        method_r = s.method_name(block_r) if block_r else None
        cb_fields, cb_meths = s.callback_views()
        best, best_key = None, None
        for lr in cands:
            ownermatch = bool(set(lr['owners']) & set(names))
            if lr['kind'] in ('ctor', 'arrayadapter') and not ownermatch:
                continue
            if lr['src'] is s:
                common = 0
                for a, b in zip(chain_r, lr['chain']):
                    if a != b:
                        break
                    common += 1
                dist = r.pos - lr['pos'] if lr['pos'] <= r.pos else (lr['pos'] - r.pos) * 1.5
            else:
                common = len(chain_r)
                dist = 10 ** 7
            varmatch = bool(last and lr['var'] and last == lr['var'] and lr['src'] is s and block_r
                            and lr['block'] == block_r)
            if lr['src'] is s:
                if method_r in METHOD_LAYOUT and lr['method'] == METHOD_LAYOUT[method_r]:
                    varmatch = True
                if method_r and method_r in lr['passed'] and lr['block'] != block_r:
                    varmatch = True
                if lr['method'] and (cb_fields.get(last) == lr['method'] or cb_meths.get(method_r) == lr['method']):
                    varmatch = True
            side = lr['method'] in ('getCenterToolBarLayoutId', 'getCollapsingLayoutId')
            pref = 0
            if (recv is None or recv in ACTIVITY_RECV) and lr['kind'] in ('content', 'return') and not side:
                pref = 1
            if side and not varmatch:
                continue
            if last in ('itemView', 'convertView', 'rowView') and lr['adapter']:
                pref = 1
            key = (int(varmatch or ownermatch), common, pref, -dist)
            if best_key is None or key > best_key:
                best, best_key = lr, key
        if best is None:
            return []
        out = [best]
        # alternatives: the same kind of layout picked in the same method into the same variable
        for lr in cands:
            if lr is not best and lr['src'] is best['src'] and lr['block'] and lr['block'] == best['block'] \
                    and lr['kind'] == best['kind'] and lr['var'] == best['var'] and \
                    lr['kind'] in ('content', 'return', 'inflate'):
                out.append(lr)
        return out

    def id_context(self, s, r, item_vars):
        """('find'|'click'|'container'|'menu'|'tag'|'other', [view types], receiver)."""
        code = s.code
        types = []
        p = open_paren_before(code, r.pos)
        before = code[max(0, r.pos - 120):r.pos]
        if p >= 0:
            fname, generic, nstart, recv, rstart = call_at(code, p)
            args_before = code[p + 1:r.pos]
            argi = len(split_args(args_before + 'X')) - 1
            q = match_close(code, p)
            all_args = split_args(code[p + 1:q])
            if recv and recv.split('.')[-1].lower() in ('menu', 'mmenu', 'popupmenu.menu') or \
                    (argi > 0 and all_args and all_args[0].lower().endswith('menu')) or \
                    fname in ('findItem', 'removeItem', 'setMenuItemIcon', 'setMenuIcon', 'applyMenuItemTextColor',
                              'setMenuTextColor', 'setGroupVisible'):
                if fname == 'add':
                    return 'other', [], None
                return 'menu', [], None
            if fname in ('setTag', 'getTag') or fname in ('setId', 'addRule', 'generateViewId'):
                return 'tag', [], None
            if (fname in ('add', 'replace') and argi == 0 and len(all_args) >= 2) or \
                    any(re.search(r'FragmentManager\b|supportFragmentManager|childFragmentManager', a)
                        for a in all_args):
                return 'container', [W + 'FrameLayout'], None
            if fname and fname[:1].isupper() and fname not in FIND_FNS:
                return 'dynamic', [], None
            if fname in FIND_FNS and (argi == 0 or (argi == 1 and fname in ('cacheChildView', 'setChildVisibility',
                                                                             'bindTextOrImageCached', 'bindTextOrImage',
                                                                             'loadThumbnail', 'loadCallerAvatar',
                                                                             'loadNetImage'))):
                if fname in ('setOnClickListener', 'setVisible', 'setGone', 'setBackgroundColor') and recv is None \
                        and argi == 0 and len(all_args) < 2:
                    return 'other', [], None
                if fname in HELPER_TYPES:
                    t = HELPER_TYPES[fname]
                    if fname in ('bindTextOrImageCached', 'bindTextOrImage') and \
                            re.search(r'avatar|photo|img|image|icon|thumb|pic', r.name, re.I):
                        t = W + 'ImageView'
                    types.append(t)
                if fname == 'setInt' and len(all_args) >= 2:
                    if 'TextColor' in all_args[1] or 'Text' in all_args[1]:
                        types.append(W + 'TextView')
                    elif re.search(r'container|layout|llyt|root', r.name, re.I):
                        types.append(W + 'LinearLayout')
                if generic:
                    t = self.classes.resolve(generic.strip('<> '), s)
                    if t:
                        types.append(t)
                after = code[q + 1:q + 80]
                ma = re.match(r'\s*\)?\s*as\??\s+([\w.]+)', after)
                if ma:
                    t = self.classes.resolve(ma.group(1), s)
                    if t:
                        types.append(t)
                mc = re.search(r'\(\s*([\w.]*[A-Z][\w]*)\s*\)\s*\(?\s*$', code[max(0, rstart - 100):rstart])
                if mc:
                    t = self.classes.resolve(mc.group(1), s)
                    if t:
                        types.append(t)
                st = stmt_start(code, rstart, s.kotlin)
                seg = code[st:rstart]
                if mc:
                    seg = seg[:len(seg) - len(mc.group(0))] if seg.endswith(mc.group(0)) else seg
                lhs = top_level_assign(seg)
                if lhs is not None and '(' not in lhs:
                    lhs = lhs.strip()
                    mk = re.search(r'\b(?:val|var)\s+(\w+)\s*(?::\s*([\w.]+)\??)?\s*$', lhs)
                    mj = re.search(r'(?:^|\s)(?:final\s+)?([A-Z][\w.]*(?:<[^=]*>)?)\s+(\w+)\s*$', lhs)
                    mv = re.search(r'(\w+)\s*$', lhs)
                    t = None
                    if s.kotlin and mk:
                        t = mk.group(2) or None
                    elif not s.kotlin and mj:
                        t = mj.group(1)
                    elif mv:
                        t = s.declared_type(mv.group(1))
                    if t:
                        t = self.classes.resolve(t, s)
                        if t and self.classes.is_view(t):
                            types.append(t)
                mu = re.match(r'\s*\)?\s*[!?]*\s*\.\s*(\w+)', after)
                if mu and not ma:
                    for rx, t in USE_TYPES:
                        if re.fullmatch(rx, mu.group(1)):
                            types.append(t)
                            break
                types = [t for t in types if t and self.classes.is_view(t)]
                return 'find', types, recv
        if re.search(r'(?:new\s+(?:int|Integer)\s*\[\s*\]\s*\{|intArrayOf\(|arrayOf\()[^;{}]*$', before):
            return 'dynamic', [], None
        # comparisons: menu item ids or clicked view ids
        mcase = re.search(r'\bcase\s*$', before)
        mwhen = re.match(r'\s*(?:->|,)', code[r.end:r.end + 12])
        view_id = r'getId\(\)|\.id\b|^id$|^vid$|^viewId$|^resId$|^v?[Ii]d$'
        if mcase or (s.kotlin and mwhen):
            k = max(code.rfind('switch', 0, r.pos), code.rfind('when', 0, r.pos))
            expr = code[k:k + 80].split('{')[0] if k >= 0 else ''
            expr = re.sub(r'^(switch|when)\s*\(?|\)\s*$', '', expr.strip()).strip()
            if re.search(r'[Ii]temId', expr) or expr in item_vars:
                return 'menu', [], None
            if re.search(view_id, expr) or expr in id_vars(s):
                return 'click', [], None
            return 'other', [], None
        mcmp = re.search(r'([\w.()!?]+)\s*[!=]=\s*$', before)
        if mcmp:
            left = mcmp.group(1)
            if re.search(r'[Ii]temId', left) or left in item_vars:
                return 'menu', [], None
            if re.search(view_id, left) or left in id_vars(s):
                return 'click', [], None
        return 'other', [], None


def id_vars(s):
    if not hasattr(s, '_id_vars'):
        s._id_vars = set(re.findall(r'(\w+)\s*(?::\s*\w+\s*)?=\s*[\w.()!?]*?(?:getId\(\)|\.id)\s*[;\n]', s.code))
    return s._id_vars


# ---------------------------------------------------------------- generation
class Gen:
    def __init__(self):
        self.sums = {}
        if os.path.exists(SUMS):
            with open(SUMS) as f:
                for line in f:
                    parts = line.strip().split(' ', 1)
                    if len(parts) == 2:
                        self.sums[parts[1]] = parts[0]
        self.owned = set()
        for rel, h in self.sums.items():
            p = os.path.join(ROOT, rel)
            if os.path.exists(p):
                with open(p, 'rb') as f:
                    if sha(f.read()) == h:
                        self.owned.add(p)
        self.out = {}           # path -> bytes

    def put(self, path, data):
        if isinstance(data, str):
            data = data.encode('utf-8')
        if os.path.exists(path) and path not in self.owned:
            base, ext = os.path.splitext(path)
            k = 2
            while os.path.exists('%s%d%s' % (base, k, ext)) and '%s%d%s' % (base, k, ext) not in self.owned:
                k += 1
            path = '%s%d%s' % (base, k, ext)
        self.out[path] = data

    def commit(self):
        for p in sorted(self.owned):
            if p not in self.out:
                os.remove(p)
        for p, data in sorted(self.out.items()):
            os.makedirs(os.path.dirname(p), exist_ok=True)
            old = None
            if os.path.exists(p):
                with open(p, 'rb') as f:
                    old = f.read()
            if old != data:
                with open(p, 'wb') as f:
                    f.write(data)
        with open(SUMS, 'w') as f:
            for p, data in sorted(self.out.items()):
                f.write('%s %s\n' % (sha(data), os.path.relpath(p, ROOT)))


def values_file(entries):
    return XML_HEAD + '<resources>\n' + ''.join(entries) + '</resources>\n'


def dimen_for(name):
    ws = [w.lower() for w in words_of(name)]
    st = set(ws)
    if st & {'text', 'font', 'txt'} or name.endswith('_sp'):
        return '14sp'
    if 'actionbar' in st or ('action' in st and 'bar' in st) or 'toolbar' in st:
        return '56dp'
    if st & {'emojicons', 'emojicon', 'emoji'}:
        return '20dp'
    if 'badge' in st:
        return '16dp'
    if st & {'padding', 'margin', 'space', 'spacing', 'gap', 'inset'}:
        return '8dp'
    if st & {'avatar', 'photo', 'head', 'portrait'}:
        return '40dp'
    if st & {'preview', 'picture', 'image', 'thumb', 'thumbnail'}:
        return '120dp'
    if 'line' in st and 'height' in st:
        return '48dp'
    if st & {'panel'}:
        return '120dp'
    if 'height' in st:
        return '48dp'
    if 'width' in st:
        return '160dp' if st & {'list', 'footer'} else '120dp'
    if 'size' in st:
        return '48dp'
    if st & {'radius', 'corner'}:
        return '4dp'
    return '16dp'


def anim_for(name):
    ws = set(w.lower() for w in words_of(name))
    head = XML_HEAD
    if 'scale' in ws:
        return head + ('<set %s android:duration="250">\n'
                       '    <scale android:fromXScale="0.8" android:toXScale="1.0" android:fromYScale="0.8"\n'
                       '        android:toYScale="1.0" android:pivotX="50%%" android:pivotY="50%%" />\n'
                       '    <alpha android:fromAlpha="0.0" android:toAlpha="1.0" />\n</set>\n') % ANDROID_NS
    going_in = bool(ws & {'in', 'enter', 'show', 'open'})
    going_out = bool(ws & {'out', 'exit', 'hide', 'close'})
    axis, sign = None, 0
    if 'left' in ws:
        axis, sign = 'X', -1
    elif 'right' in ws:
        axis, sign = 'X', 1
    elif ws & {'bottom', 'footer', 'down', 'up', 'slide'}:
        axis, sign = 'Y', (-1 if 'top' in ws else 1)
    elif 'top' in ws:
        axis, sign = 'Y', -1
    if axis and (going_in or going_out):
        far = '%d%%p' % (100 * sign) if axis == 'X' else '%d%%' % (100 * sign)
        frm, to = (far, '0') if going_in else ('0', far)
        return head + ('<translate %s android:duration="250"\n    android:from%sDelta="%s" android:to%sDelta="%s" />\n'
                       % (ANDROID_NS, axis, frm, axis, to))
    frm, to = ('0.0', '1.0') if not going_out else ('1.0', '0.0')
    return head + '<alpha %s android:duration="250"\n    android:fromAlpha="%s" android:toAlpha="%s" />\n' % (
        ANDROID_NS, frm, to)


def main():
    an = Analysis()
    gen = Gen()
    skip = set(gen.owned)
    defined = scan_res_dir(RES, skip)
    lib = {}
    if os.path.isdir(AAR_RES):
        for d in sorted(os.listdir(AAR_RES)):
            merge(lib, scan_res_dir(os.path.join(AAR_RES, d, 'res')))
    else:
        print('warning: %s missing; library names are not known' % AAR_RES)
    have = merge(merge({}, defined), lib)

    def missing(t):
        return sorted(an.needed.get(t, set()) - have.get(t, set()))
    counts = {}

    def count(t, n=1):
        counts[t] = counts.get(t, 0) + n
    vals = os.path.join(RES, 'values')

    # strings
    fmts = an.string_formats()
    extra_strings = {}
    entries = []
    for n in missing('string'):
        text = string_text(n)
        ph = ''
        if n in fmts:
            ph = ' ' + ' '.join('%%%d$%s' % (i + 1, k) for i, k in enumerate(fmts[n]))
        entries.append('    <string name="%s">%s%s</string>\n' % (n, xml_text(text), ph))
        count('string')
    if entries:
        gen.put(os.path.join(vals, 'strings_gen.xml'), values_file(entries))

    # colours
    entries = ['    <color name="%s">%s</color>\n' % (n, color_for(n)) for n in missing('color')]
    count('color', len(entries))
    if entries:
        gen.put(os.path.join(vals, 'colors_gen.xml'), values_file(entries))

    # dimens
    entries = ['    <dimen name="%s">%s</dimen>\n' % (n, dimen_for(n)) for n in missing('dimen')]
    count('dimen', len(entries))
    if entries:
        gen.put(os.path.join(vals, 'dimens_gen.xml'), values_file(entries))

    # drawables (collected first: arrays and animation lists add more)
    drawables = {}
    anim_drawables = set()
    for r in an.refs:
        if r.rtype == 'drawable':
            st = stmt_start(r.src.code, r.pos, r.src.kotlin)
            if re.search(r'AnimationDrawable', r.src.code[st:r.pos]):
                anim_drawables.add(r.name)
    for n in missing('drawable'):
        drawables[n] = 'png'
    # arrays
    uses = an.array_uses()
    entries = []
    for n in missing('array'):
        fns = uses.get(n, set())
        if 'obtainTypedArray' in fns:
            partner = re.sub(r'_?icons?$', '', n)
            k = len(ARRAY_ITEMS.get(partner, [])) or 3
            items = []
            for i in range(1, k + 1):
                dn = '%s_%d' % (n, i)
                if dn not in have.get('drawable', set()):
                    drawables[dn] = 'png'
                items.append('        <item>@drawable/%s</item>\n' % dn)
            entries.append('    <array name="%s">\n%s    </array>\n' % (n, ''.join(items)))
        elif 'getIntArray' in fns:
            entries.append('    <integer-array name="%s">\n%s    </integer-array>\n' % (
                n, ''.join('        <item>%d</item>\n' % i for i in (1, 2, 3))))
        else:
            items = ARRAY_ITEMS.get(n) or ['%s %d' % (string_text(re.sub(r'_?(array|list|items?)$', '', n)), i)
                                           for i in (1, 2, 3)]
            entries.append('    <string-array name="%s">\n%s    </string-array>\n' % (
                n, ''.join('        <item>%s</item>\n' % xml_text(t) for t in items)))
        count('array')
    if entries:
        gen.put(os.path.join(vals, 'arrays_gen.xml'), values_file(entries))

    # styles
    entries = []
    style_uses = {}
    for r in an.refs:
        if r.rtype == 'style':
            p = open_paren_before(r.src.code, r.pos)
            fn = call_at(r.src.code, p)[0] if p >= 0 else ''
            style_uses.setdefault(r.name, set()).add(fn or '')
    for n in missing('style'):
        fns = style_uses.get(n, set())
        low = n.lower()
        if fns & {'setTextAppearance', 'setTitleTextAppearance', 'setSubtitleTextAppearance'}:
            parent = 'TextAppearance.Widget.AppCompat.Toolbar.Title' if 'title' in low else 'TextAppearance.AppCompat'
            body = ''
        elif 'dialog' in low or fns & {'Dialog', 'super', 'AlertDialog', 'Builder', 'OfflineDialog'}:
            parent = 'Theme.AppCompat.Light.Dialog'
            body = '        <item name="android:windowNoTitle">true</item>\n        <item name="windowNoTitle">true</item>\n'
        elif fns & {'setTheme', 'ContextThemeWrapper'} or 'theme' in low:
            parent = 'Theme.AppCompat.Light.NoActionBar'
            body = ''
        else:
            parent = 'Widget.AppCompat.TextView' if 'text' in low else 'Widget.AppCompat.Button' \
                if 'button' in low or 'btn' in low else 'Widget.AppCompat.TextView'
            body = ''
        entries.append('    <style name="%s" parent="%s">\n%s    </style>\n' % (n, parent, body) if body else
                       '    <style name="%s" parent="%s" />\n' % (n, parent))
        count('style')
    if entries:
        gen.put(os.path.join(vals, 'styles_gen.xml'), values_file(entries))

    # styleables
    entries = []
    sty = an.styleables()
    for base in sorted(sty):
        attrs = {a: f for a, f in sty[base].items() if ('%s_%s' % (base, a)) not in have.get('styleable', set())}
        if base in have.get('styleable', set()) and not attrs:
            continue
        if base in have.get('styleable', set()):
            print('note: styleable %s exists; attrs %s not added' % (base, sorted(attrs)))
            continue
        lines = []
        for a in sorted(attrs):
            if a in have.get('attr', set()) or a.startswith('android_'):
                nm = a if not a.startswith('android_') else 'android:' + a[len('android_'):]
                lines.append('        <attr name="%s" />\n' % nm)
            else:
                lines.append('        <attr name="%s" format="%s" />\n' % (a, attrs[a]))
        entries.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (base, ''.join(lines)))
        count('styleable', 1 + len(attrs))
    if entries:
        gen.put(os.path.join(vals, 'attrs_gen.xml'), values_file(entries))

    # simple values of other kinds
    entries = []
    for n in missing('bool'):
        entries.append('    <bool name="%s">false</bool>\n' % n)
        count('bool')
    for n in missing('integer'):
        entries.append('    <integer name="%s">0</integer>\n' % n)
        count('integer')
    for n in missing('plurals'):
        entries.append('    <plurals name="%s">\n        <item quantity="one">%%d %s</item>\n'
                       '        <item quantity="other">%%d %s</item>\n    </plurals>\n' % (n, xml_text(string_text(n)),
                                                                                         xml_text(string_text(n))))
        count('plurals')
    for n in missing('attr'):
        entries.append('    <attr name="%s" format="reference" />\n' % n)
        count('attr')
    if entries:
        gen.put(os.path.join(vals, 'values_gen.xml'), values_file(entries))

    # anims
    for n in missing('anim'):
        gen.put(os.path.join(RES, 'anim', n + '.xml'), anim_for(n))
        count('anim')
    for n in missing('animator'):
        gen.put(os.path.join(RES, 'animator', n + '.xml'),
                XML_HEAD + '<objectAnimator %s android:duration="250" android:propertyName="alpha"\n'
                '    android:valueFrom="0" android:valueTo="1" android:valueType="floatType" />\n' % ANDROID_NS)
        count('animator')
    for n in missing('interpolator'):
        gen.put(os.path.join(RES, 'interpolator', n + '.xml'),
                XML_HEAD + '<linearInterpolator %s />\n' % ANDROID_NS)
        count('interpolator')

    # raw
    for n in missing('raw'):
        gen.put(os.path.join(RES, 'raw', n + '.wav'), silent_wav())
        count('raw')
    for n in missing('xml'):
        gen.put(os.path.join(RES, 'xml', n + '.xml'),
                XML_HEAD + '<PreferenceScreen %s />\n' % ANDROID_NS)
        count('xml')
    for n in missing('mipmap'):
        rgba, circle = drawable_look(n)
        gen.put(os.path.join(RES, 'mipmap', n + '.png'), png_bytes(48, rgba, circle))
        count('mipmap')

    # layouts, menus, ids
    layouts, menus, unplaced, parent_need = an.views()
    placed = set()
    for n in missing('layout'):
        info = layouts.get(n, {'ids': {}, 'order': [], 'adapter': False, 'array': False, 'remote': False,
                               'click': set(), 'container': set(), 'kinds': set()})
        if n in TEMPLATES:
            xml = TEMPLATES[n].format(ns=ANDROID_NS, app=APP_NS)
            placed.update(re.findall(r'@\+id/(\w+)', xml))
        else:
            xml = layout_xml(an.classes, n, info, parent_need)
            placed.update(info['order'])
        gen.put(os.path.join(RES, 'layout', n + '.xml'), XML_HEAD + xml)
        count('layout')
    if USED.get('stub') and STUB_LAYOUT not in have.get('layout', set()):
        # what the ViewStubs inflate: the views looked up after inflating sit beside the stub
        gen.put(os.path.join(RES, 'layout', STUB_LAYOUT + '.xml'),
                XML_HEAD + '<Space %s\n    android:layout_width="0dp"\n    android:layout_height="0dp" />\n' % ANDROID_NS)
        count('layout')
    for n in missing('menu'):
        items = menus.get(n, [])
        lines = []
        for i in items:
            lines.append('    <item\n        android:id="@+id/%s"\n        android:title="%s"\n'
                         '        app:showAsAction="ifRoom" />\n' % (i, attr_text(view_word(i))))
            placed.add(i)
        gen.put(os.path.join(RES, 'menu', n + '.xml'),
                XML_HEAD + '<menu %s %s>\n%s</menu>\n' % (ANDROID_NS, APP_NS, ''.join(lines)))
        count('menu')
    ids = [n for n in missing('id') if n not in placed]
    if ids:
        gen.put(os.path.join(vals, 'ids_gen.xml'),
                values_file(['    <item name="%s" type="id" />\n' % n for n in ids]))
    count('id', len([n for n in missing('id')]))
    counts['id (in ids_gen)'] = len(ids)

    # drawables
    for n in sorted(drawables):
        if n in anim_drawables:
            frames = []
            for i in range(1, 4):
                fn = '%s_frame%d' % (n, i)
                rgba, circle = drawable_look(n)
                shade = tuple(min(255, int(c * (0.6 + 0.2 * i))) for c in rgba[:3]) + (rgba[3],)
                gen.put(os.path.join(RES, 'drawable', fn + '.png'), png_bytes(32, shade, circle))
                frames.append('    <item android:drawable="@drawable/%s" android:duration="300" />\n' % fn)
            gen.put(os.path.join(RES, 'drawable', n + '.xml'),
                    XML_HEAD + '<animation-list %s android:oneshot="false">\n%s</animation-list>\n' % (
                        ANDROID_NS, ''.join(frames)))
        else:
            rgba, circle = drawable_look(n)
            gen.put(os.path.join(RES, 'drawable', n + '.png'), png_bytes(32, rgba, circle))
        count('drawable')

    gen.commit()
    known = set()
    for t in an.needed:
        known |= {(t, n) for n in an.needed[t]}
    print('R references (project R): %d in %d files; other R references left to their libraries: %d'
          % (len(an.refs), len({r.src for r in an.refs}), an.library_refs))
    print('distinct names: ' + ', '.join('%s %d' % (t, len(an.needed[t])) for t in sorted(an.needed)))
    print('generated: ' + ', '.join('%s %d' % (t, counts[t]) for t in sorted(counts)))
    print('files written/kept by generator: %d' % len(gen.out))
    if an.orphans:
        print('ids looked up in files with no layout to put them in (given as <item type="id">): %d'
              % len(an.orphans))
    if an.unqualified_no_import:
        print('files using plain R outside the R packages without importing R: %d' % len(an.unqualified_no_import))
    if '-v' in sys.argv:
        for i, fs in sorted(an.orphans.items()):
            print('  orphan id %s: %s' % (i, ', '.join(sorted(fs))))
        for f in sorted(an.unqualified_no_import):
            print('  no R import: %s' % f)


STUB_LAYOUT = 'view_stub_placeholder'
USED = {}


def layout_xml(classes, name, info, parent_need):
    remote = info['remote']
    wrap_root = info['adapter']
    if info['array'] and not info['order']:
        return ('<TextView %s\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"\n'
                '    android:padding="12dp"\n    android:textAppearance="?android:attr/textAppearanceMedium" />\n'
                % ANDROID_NS)
    children = []
    need_app = False
    for vid in info['order']:
        types = [t for t in info['ids'][vid] if t]
        t = pick_type(classes, types)
        plain_view = t == V + 'View'
        if vid in info['container'] and (plain_view or t == W + 'FrameLayout'):
            t = W + 'FrameLayout'
        c = classes.concrete(t)
        if remote and c not in REMOTE_OK:
            c = W + 'LinearLayout' if re.search(r'container|layout|llyt|root', vid, re.I) else W + 'TextView'
        anc = classes.ancestors(c)
        word = view_word(vid.replace('android:', ''))
        divider = re.search(r'divider|divide|_line|line_|separator|split|^line$|gap', vid, re.I) is not None
        attrs = []
        tag = c
        if c == V + 'View' and not divider:
            tag = W + 'FrameLayout' if re.search(r'container|layout|llyt|lly|rlyt|root|panel|group', vid, re.I) \
                else W + 'TextView'
            anc = classes.ancestors(tag)
        if '$' in tag:
            el = 'view'
            attrs.append('class="%s"' % tag)
        else:
            el = tag.rsplit('.', 1)[1] if tag.rsplit('.', 1)[0] in ('android.widget', 'android.view',
                                                                       'android.webkit') else tag
        attrs.append('android:id="@android:id/%s"' % vid[8:] if vid.startswith('android:') else
                     'android:id="@+id/%s"' % vid)
        fill = any(a in FILL_TYPES for a in anc) or (vid in info['container']) or \
            any(a.endswith('.ViewPager') for a in anc)
        if divider and c == V + 'View':
            attrs += ['android:layout_width="match_parent"', 'android:layout_height="1dp"',
                      'android:background="#DDDDDD"']
        elif fill:
            attrs += ['android:layout_width="match_parent"']
            attrs += ['android:layout_height="wrap_content"'] if wrap_root else \
                ['android:layout_height="0dp"', 'android:layout_weight="1"']
        elif W + 'ImageView' in anc:
            attrs += ['android:layout_width="48dp"', 'android:layout_height="48dp"',
                      'android:contentDescription="%s"' % attr_text(word)]
        elif any(a in (W + 'Toolbar', 'androidx.appcompat.widget.Toolbar') for a in anc):
            attrs += ['android:layout_width="match_parent"', 'android:layout_height="?attr/actionBarSize"']
        elif W + 'ProgressBar' in anc and W + 'AbsSeekBar' not in anc:
            attrs += ['android:layout_width="wrap_content"', 'android:layout_height="wrap_content"']
        else:
            attrs += ['android:layout_width="match_parent"', 'android:layout_height="wrap_content"']
        if c == V + 'ViewStub':
            attrs.append('android:layout="@layout/%s"' % STUB_LAYOUT)
            USED['stub'] = True
        if W + 'TextView' in anc:
            if W + 'EditText' in anc:
                attrs.append('android:hint="%s"' % attr_text(word))
                if re.search(r'password|pwd|passwd', vid, re.I):
                    attrs.append('android:inputType="textPassword"')
            else:
                attrs.append('android:text="%s"' % attr_text(word))
            attrs.append('android:padding="8dp"')
        if vid in info['click'] and W + 'TextView' not in anc:
            attrs.append('android:minHeight="48dp"')
        el_xml = '    <%s\n        %s />\n' % (el, '\n        '.join(attrs))
        need = parent_need.get(vid)
        if need and need not in (W + 'LinearLayout',) and not remote:
            wrap_el = need.rsplit('.', 1)[1] if need.startswith(W) else need
            inner = '\n'.join('    ' + ln for ln in el_xml.rstrip('\n').split('\n'))
            el_xml = ('    <%s\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content">\n'
                      '%s\n    </%s>\n' % (wrap_el, inner, wrap_el))
        children.append(el_xml)
    height = 'wrap_content' if wrap_root else 'match_parent'
    return ('<LinearLayout %s%s\n    android:layout_width="match_parent"\n    android:layout_height="%s"\n'
            '    android:orientation="vertical">\n%s</LinearLayout>\n'
            % (ANDROID_NS, (' ' + APP_NS) if need_app else '', height, ''.join(children)))


def pick_type(classes, types):
    types = [t for t in types if classes.is_view(t)]
    if not types:
        return V + 'View'
    uniq = sorted(set(types), key=lambda t: (-len(classes.ancestors(t)), t))
    for t in uniq:
        if all(classes.is_a(t, o) for o in uniq):
            return t
    # types that no single class satisfies: take the most used, deepest one
    return max(uniq, key=lambda t: (types.count(t), len(classes.ancestors(t))))


if __name__ == '__main__':
    main()
