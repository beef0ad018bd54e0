package unnamed;

    class ScreenCallback implements ConfirmListener {
        final OpenScreenAction action;
        ScreenCallback(OpenScreenAction action) {
            this.action = action;
        }

        public void onConfirm() {
			// Data is reset first, then the screen is marked uninitialized so onLayout rebuilds it.
			OpenScreenAction.getOwner(action).resetData();
			SettingsScreen.setInitialized(OpenScreenAction.getOwner(action), false);
			OpenScreenAction.getOwner(action).onLayout();
        }
    }
