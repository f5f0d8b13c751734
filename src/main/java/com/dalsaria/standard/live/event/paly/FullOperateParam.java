package com.dalsaria.standard.live.event.paly;

/**
 * A command from the menus to the full-play screen (EventBus or the shared view model), with up to two pieces of data.
 */
public class FullOperateParam<T> {

    public int command;
    public T extraData1;
    /**
     * Only the first extra is typed. extraData2 is an Object, so the receiver must know what each
     * command puts there and cast it.
     */
    public Object extraData2;

    public FullOperateParam(int command) {
        this.command = command;
    }

    public FullOperateParam(int command, T extraData1) {
        this.command = command;
        this.extraData1 = extraData1;
    }

    public FullOperateParam(int command, T extraData1, Object extraData2) {
        this.command = command;
        this.extraData1 = extraData1;
        this.extraData2 = extraData2;
    }

    public int getCommand() {
        return command;
    }

    public T getExtraData1() {
        return extraData1;
    }

    public Object getExtraData2() {
        return extraData2;
    }
}
