/*
 * Has no fields, so its type alone is what it carries.
 */
package com.calvorix.teslagame.events.dialogs;

public class ShowQuestionsDialogEvent {
}
