/*
 * Moves the owner's gradient to each animated progress value and redraws it, and does nothing
 * while the owner has no gradient; the event value must be a Float, or the cast throws.
 */
package ramb;

class GradientProgressListener implements ValueEvent.ValueListener {
    final GradientBarView owner;

    GradientProgressListener(GradientBarView gradientBarView) {
        this.owner = gradientBarView;
    }

    @Override
    public void onValueUpdate(ValueEvent valueEvent) {
        if (this.owner.gradient == null) {
            return;
        }
        float progress = (Float) valueEvent.getValue();
        this.owner.setGradientPositionByProgress(progress);
        this.owner.invalidate();
    }
}
