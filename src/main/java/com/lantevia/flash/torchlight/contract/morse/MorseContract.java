package com.lantevia.flash.torchlight.contract.morse;

import com.lantevia.flash.torchlight.contract.base.BaseContract;

/**
 * Presenter and view pair for the Morse page. The presenter pushes the lock state, editability and
 * flash timing into MorseView.
 */
public interface MorseContract {

    interface Presenter extends BaseContract.Presenter<MorseView> {
        void setMorseText(String text);
        void toggle();
        void stop();
    }

    interface MorseView extends BaseContract.BaseView {
        void setPlayEnabled(boolean enable);
        void setLocked(boolean locked);
        void setEditable(boolean editable);

        /**
         * The text and code indices come from the start and end of the pattern position.
         */
        void highlightText(int index);
        void highlightCode(int index);

        void setMorseCode(String codeText);

        void close();
    }
}
