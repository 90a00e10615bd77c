/*
 * Holds three strings for a confirmation prompt (title, question, button label) plus two ints,
 * score and popUpElements. All five are set once by the constructor and only read afterwards,
 * since the fields are private and there are no setters.
 */
package com.calvorix.teslagame.events.dialogs;

public class ShowConfirmationDialogEvent {

    private String dialogTitle;
    private String dialogQuestion;
    private String confirmationButtonText;
    private int score;
    private int popUpElements;

    /**
     * The two int parameters sit side by side, so passing popUpElements before score still
     * compiles and silently swaps them.
     */
    public ShowConfirmationDialogEvent(String dialogTitle,
                                       String dialogQuestion,
                                       String confirmationButtonText,
                                       int score,
                                       int popUpElements) {
        this.dialogTitle = dialogTitle;
        this.dialogQuestion = dialogQuestion;
        this.confirmationButtonText = confirmationButtonText;
        this.score = score;
        this.popUpElements = popUpElements;

    }

    public String getConfirmationButtonText() {
        return confirmationButtonText;
    }

    public String getDialogQuestion() {
        return dialogQuestion;
    }


    public String getDialogTitle() {
        return dialogTitle;
    }

    public int getPopUpElements() {
        return popUpElements;
    }

    public int getScore() {
        return score;
    }
}
