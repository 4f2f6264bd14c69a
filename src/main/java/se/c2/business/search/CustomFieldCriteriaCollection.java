package se.c2.business.search;

/**
 * The custom-field criteria of a search. The start page's searches give none, so that they are
 * limited by what the session's role may see alone.
 */
public class CustomFieldCriteriaCollection {
}
