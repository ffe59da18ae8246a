// Stand-in for com.stephentuso.welcome.FragmentWelcomePage (welcome library): a page showing a
// fragment of the app's own.
package com.stephentuso.welcome;

public abstract class FragmentWelcomePage extends WelcomePage<FragmentWelcomePage> {
}
