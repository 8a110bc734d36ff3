package ramb;

class DelayedHideListener extends MessageHandler {
    final GradientBarView owner;

    DelayedHideListener(GradientBarView gradientBarView) {
        this.owner = gradientBarView;
    }

    @Override
    public void onComplete(HandlerMessage handlerMessage) {
        // Reschedules the sweep after 1600 ms, but only while a handler exists and running is set.
        if (this.owner.handler != null && this.owner.running) {
            this.owner.handler.sendEmptyMessageDelayed(GradientBarView.MSG_SWEEP, 1600);
        }
    }
}
