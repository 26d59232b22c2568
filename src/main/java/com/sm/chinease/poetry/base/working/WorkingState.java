/*
 * Holds a busy flag that starts idle and is set and cleared by toWorkingState and toIdleState.
 */
package com.sm.chinease.poetry.base.working;

public class WorkingState {
    public boolean mIsWorking = false;

    public boolean isWorking() {
        return mIsWorking;
    }

    public void toIdleState(){
        mIsWorking = false;
    }

    public void toWorkingState(){
        mIsWorking = true;
    }
}
