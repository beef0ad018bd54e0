package unnamed;

    class ScreenCallback implements ConfirmListener {
        final OpenScreenAction screen;
        ScreenCallback(OpenScreenAction screen) {
            this.screen = screen;
        }

        public void onConfirm() {
			// Data is reset first, then the screen is marked uninitialized so onLayout rebuilds it.
			OpenScreenAction.getOwner(screen).resetData();
			SettingsScreen.setInitialized(OpenScreenAction.getOwner(screen), false);
			OpenScreenAction.getOwner(screen).onLayout();
        }
    }
