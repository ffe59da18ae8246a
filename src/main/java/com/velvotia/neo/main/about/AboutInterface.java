/*
 * Callback to the view with the about result, or with a throwable when loading failed.
 */
package com.velvotia.neo.main.about;

import androidx.annotation.Nullable;

import com.velvotia.neo.main.about.aboutRepo.model.AboutResultHolder;

public interface AboutInterface {
    void showAbout(@Nullable AboutResultHolder holder, Throwable t);
}
