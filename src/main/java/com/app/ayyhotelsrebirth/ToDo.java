package com.app.ayyhotelsrebirth;

/**
 * Declares no fields or methods, so it carries no state or behaviour.
 */
public class ToDo {}
