package com.mivolia.sbg.morningnews.bean;

import com.squareup.otto.*;

import org.androidannotations.annotations.*;

/** The app's one event bus. */
@EBean(scope = EBean.Scope.Singleton)
public class MyBus extends Bus {
}
