package com.solderio.kowns.jiaotong;

import android.app.Activity;

/**
 * Stands in for the five topic games of issue 9 (Testmode, FindSamemode, Memorymode,
 * Categoremode, Draftmode) while their real files are kept out of the build: MainScreen and
 * MoreProducts name them, and javac would otherwise compile them from the source path.
 * Compiled only by the pom's "pending-issue9" profile, which is active while
 * res/layout/testmode.xml is missing, i.e. until issue 9 lands; then delete this folder and
 * that profile.
 */
class Testmode extends Activity {
}

class FindSamemode extends Activity {
}

class Memorymode extends Activity {
}

class Categoremode extends Activity {
}

class Draftmode extends Activity {
}
