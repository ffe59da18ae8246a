/*
 * Dagger component that builds singleton-scoped bindings from CommentModule and AdsModule and
 * fills a CommentFragment's injectable members through inject.
 */
package com.velvotia.neo.main.comment.di.component;

import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.main.comment.CommentFragment;
import com.velvotia.neo.main.comment.di.module.CommentModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {CommentModule.class, AdsModule.class})
@Singleton
public interface CommentComponent {

    void inject(CommentFragment target);

}
