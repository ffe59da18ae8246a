// Stand-in for com.github.barteksc.pdfviewer.util.FitPolicy (AndroidPdfViewer): which side of a
// page is fitted to the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
