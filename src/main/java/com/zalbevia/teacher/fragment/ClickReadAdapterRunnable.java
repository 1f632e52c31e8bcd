/*
 * Attaches ClickReadFragment's adapter to its view pager only while no adapter is set. Running it
 * again leaves the current adapter and pages in place.
 */
package com.zalbevia.teacher.fragment;

class ClickReadAdapterRunnable implements Runnable {
    final ClickReadFragment fragment;

    ClickReadAdapterRunnable(ClickReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewPager.getAdapter() == null) {
            fragment.viewPager.setAdapter(fragment.adapter);
        }
    }
}
