package com.app.shanghai.metro.di;

/**
 * An activity that hands its injector component to the fragments it hosts (BaseFragment.getComponent
 * asks it first).
 */
public interface ComponentProvider {

    Object getComponentObject();
}
