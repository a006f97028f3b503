// TEMPORARY PLACEHOLDER, not a stand-in for outside code: it lets MainActivity (issue 7) compile
// before issue 8 brings the real src/main/java/com/obdarel/velvefen/telugu/free/CustomThemeList.java
// into the build (pom.xml's exclude also matches this root, hence the other file name).
// Delete this file when that file's exclude is removed from pom.xml.
package com.obdarel.velvefen.telugu.free;

import d.i.a.f.c.BaseActivity;

class CustomThemeList extends BaseActivity {
}
