package org.openintents.filemanager;

/**
 * The item an IconifiedTextView row stands for; the row reads nothing from it.
 */
public class IconifiedText {
}
