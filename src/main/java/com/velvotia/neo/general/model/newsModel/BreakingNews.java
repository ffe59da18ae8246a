package com.velvotia.neo.general.model.newsModel;

/**
 * Reply of application/v1/breaking. Its only reader, NewsFragment.breakingNewsResponse, reads
 * nothing from it (the home page's "breakings" list replaced it), so it maps no key.
 */
public class BreakingNews {
}
